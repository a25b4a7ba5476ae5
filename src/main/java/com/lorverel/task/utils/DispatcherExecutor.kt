/*
 * Holds the two shared pools that startup tasks run on.
 */
package com.lorverel.task.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 启动任务的线程池：CPU 密集与 IO 密集
 */
object DispatcherExecutor {

    private val CPU_COUNT = Runtime.getRuntime().availableProcessors()
    /**
     * Keeps CPU count minus one within 2 to 5: 8 cores give 5, 4 give 3, 2 give 2.
     */
    private val CORE_POOL_SIZE = maxOf(2, minOf(CPU_COUNT - 1, 5))

    /**
     * With an unbounded queue the pool never grows past its core size; idle core threads end after
     * 5 s.
     */
    private val mCPUExecutor: ThreadPoolExecutor = ThreadPoolExecutor(
        CORE_POOL_SIZE, CORE_POOL_SIZE, 5, TimeUnit.SECONDS, LinkedBlockingQueue()
    ).apply { allowCoreThreadTimeOut(true) }

    /**
     * Creates threads as needed and reuses idle ones, which suits tasks that block.
     */
    private val mIOExecutor: ExecutorService = Executors.newCachedThreadPool()

    fun getCPUExecutor(): ThreadPoolExecutor = mCPUExecutor

    fun getIOExecutor(): ExecutorService = mIOExecutor
}
