/*
 * Runs queued startup tasks one at a time while the main looper is idle.
 */
package com.lorverel.task.dispatcher

import android.os.Looper
import android.os.MessageQueue
import com.lorverel.task.task.DispatchRunnable
import com.lorverel.task.task.Task
import java.util.LinkedList
import java.util.Queue

class DelayInitDispatcher {

    private val mDelayTasks: Queue<Task> = LinkedList()

    // 每次空闲时执行一个任务，队列未空时保持注册
    private val mIdleHandler = MessageQueue.IdleHandler {
        if (mDelayTasks.size > 0) {
            val task = mDelayTasks.poll()
            if (task != null) {
                DispatchRunnable(task).run()
            }
        }
        // Returning true keeps the handler registered until the queue is drained.
        !mDelayTasks.isEmpty()
    }

    fun addTask(task: Task): DelayInitDispatcher {
        mDelayTasks.add(task)
        return this
    }

    fun start() {
        // The handler is attached to the calling thread's looper queue, so start must run on a
        // thread that has a Looper.
        Looper.myQueue().addIdleHandler(mIdleHandler)
    }
}
