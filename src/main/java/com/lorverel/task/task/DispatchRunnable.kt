/*
 * Runs one task on whichever thread calls it. It lowers the thread priority off the main thread,
 * blocks until the task's dependencies are done, runs the task and logs its time, and then, if it
 * has a dispatcher, releases dependants and marks the task done.
 */
package com.lorverel.task.task

import android.os.Looper
import android.os.Process
import com.lorverel.task.dispatcher.TaskDispatcher
import com.lorverel.task.utils.DispatcherLog

/**
 * 执行一个任务：等依赖完成后运行，再通知调度器
 */
class DispatchRunnable @JvmOverloads constructor(
    private val mTask: Task,
    private val mTaskDispatcher: TaskDispatcher? = null
) : Runnable {

    override fun run() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Skipped on the main thread so the UI thread keeps its priority.
            Process.setThreadPriority(mTask.priority())
        }
        mTask.waitToSatisfy()
        val start = System.currentTimeMillis()
        mTask.run()
        DispatcherLog.i("${mTask.javaClass.simpleName} finished in ${System.currentTimeMillis() - start} ms")
        // Without a dispatcher, dependants and await are never released; if run throws, this is
        // skipped too.
        mTaskDispatcher?.let {
            it.satisfyChildren(mTask)
            it.markTaskDone(mTask)
        }
    }
}
