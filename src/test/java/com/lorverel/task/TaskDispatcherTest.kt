/*
 * Checks TaskDispatcher ordering with four tasks that append their names to a shared list.
 * Main-thread tasks run during start(). A main-thread task that depends on an async task runs only
 * after that dependency has finished. await() blocks until the async tasks marked needWait are
 * done. setUp clears the list and initialises the dispatcher with the application before each
 * test.
 */
package com.lorverel.task

import com.lorverel.task.dispatcher.TaskDispatcher
import com.lorverel.task.task.Task
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TaskDispatcherTest {

    companion object {
        /**
         * A CopyOnWriteArrayList lets worker threads and the main thread append at the same time;
         * it sits in the companion object so the nested task classes can reach it.
         */
        val done = CopyOnWriteArrayList<String>()
    }

    class SlowAsync : Task() {
        override fun run() {
            Thread.sleep(200)
            done.add("SlowAsync")
        }

        override fun needWait() = true
    }

    class MainAfterSlow : Task() {
        override fun run() {
            done.add("MainAfterSlow")
        }

        override fun runOnMainThread() = true
        override fun dependsOn(): List<Class<out Task?>?> = listOf(SlowAsync::class.java)
    }

    class Main : Task() {
        override fun run() {
            done.add("Main")
        }

        override fun runOnMainThread() = true
    }

    class WaitedAsync : Task() {
        override fun run() {
            Thread.sleep(300)
            done.add("WaitedAsync")
        }

        override fun needWait() = true
    }

    @Before
    fun setUp() {
        done.clear()
        TaskDispatcher.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun dependentsRunAfterTheirDependenciesAndAwaitWaitsForNeedWaitTasks() {
        val dispatcher = TaskDispatcher.createInstance()
        // The tasks are added out of dependency order, with MainAfterSlow before SlowAsync, so the
        // order seen must come from dependsOn and not from the order of insertion.
        dispatcher.addTask(MainAfterSlow()).addTask(WaitedAsync()).addTask(Main()).addTask(SlowAsync()).start()
        // main-thread tasks ran inside start(), the one with a dependency only after it
        assertEquals(setOf("SlowAsync", "MainAfterSlow", "Main"), done.toSet())
        // Finishing SlowAsync takes 200 ms, yet MainAfterSlow must still come after it in the
        // list.
        assertTrue(done.indexOf("SlowAsync") < done.indexOf("MainAfterSlow"))
        dispatcher.await()
        // WaitedAsync sleeps 300 ms, longer than SlowAsync's 200 ms, so it is the last entry once
        // await() returns.
        assertEquals("WaitedAsync", done.last())
    }
}
