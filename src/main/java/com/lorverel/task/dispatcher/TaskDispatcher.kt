/*
 * Runs startup tasks in dependency order. addTask records each task under the classes it depends
 * on; start sorts the tasks, hands background ones to their executors, then runs main-thread ones
 * inline. Each task blocks on its own dependency latch; when it finishes, satisfyChildren releases
 * its dependants and markTaskDone counts down the latch that await waits on, for background tasks
 * marked needWait.
 */
package com.lorverel.task.dispatcher

import android.app.Application
import android.os.Looper
import com.lorverel.task.task.DispatchRunnable
import com.lorverel.task.task.Task
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * 启动任务调度：按依赖排序，主线程任务在 start 中依次执行，其余交给各自的线程池；
 * await 等待 needWait 的任务完成
 */
class TaskDispatcher private constructor() {

    private val mAllTasks = mutableListOf<Task>()
    private val mDependedTasks = HashMap<Class<out Task>, MutableList<Task>>()
    private val mFinishedTasks = CopyOnWriteArrayList<Class<out Task>>()
    private val mNeedWaitCount = AtomicInteger()
    private var mCountDownLatch: CountDownLatch? = null

    fun addTask(task: Task): TaskDispatcher {
        task.dependsOn()?.forEach { cls ->
            if (cls != null) {
                mDependedTasks.getOrPut(cls) { mutableListOf() }.add(task)
                // A dependency that finished before this task was added is counted at once,
                // because its satisfyChildren call already happened.
                if (mFinishedTasks.contains(cls)) task.satisfy()
            }
        }
        mAllTasks.add(task)
        if (ifNeedWait(task)) mNeedWaitCount.incrementAndGet()
        return this
    }

    fun start() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "must be called from UiThread" }
        if (mAllTasks.isEmpty()) return
        val sorted = sortByDepends(mAllTasks)
        // The latch is sized from the count at this moment, so only tasks added before start can
        // hold up await.
        mCountDownLatch = CountDownLatch(mNeedWaitCount.get())
        val mainThreadTasks = mutableListOf<Task>()
        for (task in sorted) {
            if (task.runOnMainThread()) {
                mainThreadTasks.add(task)
            } else {
                // Background tasks are queued first so that they start in parallel; a task whose
                // runOn returns null makes start throw here.
                task.runOn()!!.execute(DispatchRunnable(task, this))
            }
        }
        // A main-thread task that depends on a background task blocks the main thread until that
        // task finishes.
        mainThreadTasks.forEach { DispatchRunnable(it, this).run() }
    }

    /** 唤醒依赖此任务的任务 */
    fun satisfyChildren(task: Task) {
        mDependedTasks[task.javaClass]?.forEach { it.satisfy() }
    }

    fun markTaskDone(task: Task) {
        mFinishedTasks.add(task.javaClass)
        if (ifNeedWait(task)) {
            mCountDownLatch?.countDown()
            mNeedWaitCount.decrementAndGet()
        }
    }

    fun await() {
        try {
            // With no needWait task left, or none added, await returns without blocking.
            if (mNeedWaitCount.get() > 0) {
                // Gives up after WAIT_TIME (10 s) even if tasks remain.
                mCountDownLatch?.await(WAIT_TIME, TimeUnit.MILLISECONDS)
            }
        } catch (e: InterruptedException) {
            // Restores the interrupt flag for the caller.
            Thread.currentThread().interrupt()
        }
    }

    /**
     * Main-thread tasks never count here, because start has already run them by the time it
     * returns.
     */
    private fun ifNeedWait(task: Task) = !task.runOnMainThread() && task.needWait()

    // 拓扑排序：被依赖的任务排在前面，其余保持添加顺序
    private fun sortByDepends(tasks: List<Task>): List<Task> {
        val classes = tasks.map { it.javaClass }
        val remaining = tasks.toMutableList()
        val result = mutableListOf<Task>()
        while (remaining.isNotEmpty()) {
            // Picks the first remaining task whose dependencies are each either not among the
            // added tasks or already placed; e.g. adding B (depends on A) and then A yields A, B.
            // Unadded dependencies are skipped here, but the task's own latch still counts them.
            val next = remaining.firstOrNull { task ->
                task.dependsOn().orEmpty().none { dep ->
                    dep != null && dep in classes && result.none { it.javaClass == dep }
                }
            } ?: throw IllegalStateException("circular task dependency: $remaining")
            remaining.remove(next)
            result.add(next)
        }
        return result
    }

    companion object {
        private const val WAIT_TIME = 10000L

        var context: Application? = null
            private set

        fun init(context: Application?) {
            // A null context keeps any earlier one.
            if (context != null) this.context = context
        }

        fun createInstance(): TaskDispatcher {
            // init must run first; each call returns a new dispatcher with its own state.
            checkNotNull(context) { "must call TaskDispatcher.init first" }
            return TaskDispatcher()
        }
    }
}
