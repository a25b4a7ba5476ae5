/*
 * Drives the menu-management screen on Robolectric against a local test backend. Setup logs in,
 * has the workbench fetch and store the menu lists, follows the ARouter route and builds the
 * activity from the intent that route started. The test moves apps between the favourites grid
 * (group 0) and the all-apps grid (group 1) and checks the cap of eight. It then saves from the
 * toolbar and checks that the sticky LiveDataBus event and the backend's stored menu both match
 * the favourites on screen.
 */
package com.lorverel.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.lorverel.TestHost
import com.lorverel.TestHost.row
import com.lorverel.TestHost.waitUntil
import com.lorverel.backend.BackendServer
import com.lorverel.common.model.request.WorkBenchMenuRequest
import com.lorverel.common.model.response.WorkbenchContentBean
import com.lorverel.framework.event.LiveDataBus
import com.lorverel.framework.utils.SPUtil
import com.lorverel.main.menu.MenuManagementActivity
import com.lorverel.main.workbench.WorkBenchViewModel
import com.lorverel.network.manager.ApiManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MenuManagementTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer
    private lateinit var screen: MenuManagementActivity

    @Before
    fun setUp() {
        backend = TestHost.start(app)
        TestHost.logIn(app)
        // the workbench saves the lists this screen edits
        WorkBenchViewModel().getWorkBenchMenuData(WorkBenchMenuRequest("home"))
        // The menu request is asynchronous, so this polls the user-scoped stored list until it is
        // non-empty; building the screen earlier would race the write.
        waitUntil { (SPUtil[app, "张老师_u1001", "workbench_all_menu_list", ""] as String).isNotEmpty() }
        // Navigation only records an intent on Robolectric's shadow application;
        // nextStartedActivity pops it and setup() runs it through create, start and resume, so the
        // screen gets the extras the route set.
        ARouter.getInstance().build("/main/activity/menu_management").navigation()
        screen = Robolectric.buildActivity(MenuManagementActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * A getter, not a cached value, so each access looks the list up again after clicks have
     * changed the adapters.
     */
    private val list get() = screen.findViewById<RecyclerView>(R.id.recycler_menu_management)!!

    // group 0 常用应用, 1 全部应用
    private fun tab(group: Int, position: Int): View = (list.row(group).findViewById<RecyclerView>(R.id.recycler_menu)!!).row(position)

    /**
     * Each group row holds its own inner grid; the names are read in adapter order across the
     * grid's full item count.
     */
    private fun names(group: Int): List<String> {
        val grid = list.row(group).findViewById<RecyclerView>(R.id.recycler_menu)!!
        return (0 until grid.adapter!!.itemCount).map { grid.row(it).findViewById<android.widget.TextView>(R.id.tv_menu_name)!!.text.toString() }
    }

    @Test
    fun menusMoveBetweenTheGroupsUpToEightAndAreSaved() {
        // The starting state is 2 favourites and 8 apps, so six more clicks reach the cap exactly:
        // 2 + 6 = 8.
        assertEquals(listOf("请假", "通知公告"), names(0))
        assertEquals(8, names(1).size)
        repeat(6) { tab(1, 0).performClick() }
        assertEquals(8, names(0).size)
        // The seventh click is refused with a tip and leaves the count at 8.
        tab(1, 0).performClick()
        assertEquals("最多选取8个！", TestHost.lastTips())
        assertEquals(8, names(0).size)
        // Clicking a favourite removes it (8 to 7) and puts it back in the all-apps grid.
        tab(0, 0).performClick()
        assertEquals(7, names(0).size)
        assertTrue(names(1).contains("请假"))

        // Captured before saving, so both checks below compare against the order shown on screen.
        val saved = names(0)
        screen.findViewById<View>(R.id.toolbar_right)!!.performClick()
        waitUntil { screen.isFinishing }
        @Suppress("UNCHECKED_CAST")
        assertEquals(saved, (LiveDataBus.with<Any?>("refreshMyMenu").stickData as List<WorkbenchContentBean>).map { it.name })
        // The backend returns the saved entries with their name in the module field, so that field
        // is mapped for the comparison.
        assertEquals(saved, runBlocking { ApiManager.api.loadWorkBenchMyMenu() }.result!!.map { it.module })
    }
}
