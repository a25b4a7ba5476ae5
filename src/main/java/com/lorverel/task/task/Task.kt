/*
 * Base for startup tasks. Subclasses supply run and may override the thread, priority,
 * dependencies and waiting, while the latch lets DispatchRunnable block until TaskDispatcher has
 * called satisfy once per dependency.
 */
package com.lorverel.task.task

import android.os.Process
import com.lorverel.task.utils.DispatcherExecutor
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService

/**
 * 启动任务：声明依赖的任务、运行的线程、是否需要在 Application 中等待其完成
 */
abstract class Task {

    // 依赖的任务每完成一个减一
    private val mDepends by lazy { CountDownLatch(dependsOn()?.size ?: 0) }

    /** 等待依赖的任务都完成 */
    fun waitToSatisfy() {
        // The latch is built on first use from the size of dependsOn, so a task with no
        // dependencies passes straight through.
        mDepends.await()
    }

    /** 一个依赖的任务完成了 */
    fun satisfy() {
        mDepends.countDown()
    }

    abstract fun run()

    /**
     * A main-thread task is never counted by TaskDispatcher.await.
     */
    open fun runOnMainThread(): Boolean = false

    open fun needWait(): Boolean = false

    open fun dependsOn(): List<Class<out Task?>?>? = null

    /**
     * By default tasks run on the shared IO pool.
     */
    open fun runOn(): ExecutorService? = DispatcherExecutor.getIOExecutor()

    open fun priority(): Int = Process.THREAD_PRIORITY_BACKGROUND
}
