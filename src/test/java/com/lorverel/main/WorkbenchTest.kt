/*
 * Tests the workbench fragment, which the home screen shows first. It checks that a menu opens its
 * mini-program, web page or name tip, and that a menu with children offers a chooser. It checks
 * that group titles fold and unfold, and that the console title opens menu management. It covers
 * pull-to-refresh with an expired session and with failing data, and a menu bean's parcel round
 * trip. Setup waits for the three groups, which the tests then address by index.
 */
package com.lorverel.main

import android.Manifest
import android.content.Intent
import android.os.Parcel
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorverel.TestHost
import com.lorverel.TestHost.row
import com.lorverel.TestHost.waitUntil
import com.lorverel.backend.BackendServer
import com.lorverel.common.model.response.WorkbenchContentBean
import com.lorverel.common.model.response.WorkbenchTitleBean
import com.lorverel.framework.utils.SPUtil
import com.lorverel.login.login.LoginActivity
import com.lorverel.login.web.WebActivity
import com.lorverel.main.menu.MenuManagementActivity
import com.lorverel.main.workbench.WorkBenchFragment
import com.lorverel.network.manager.ApiManager
import com.lorverel.network.manager.TokenManager
import io.dcloud.feature.sdk.DCUniMPSDK
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WorkbenchTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer
    private lateinit var workbench: WorkBenchFragment

    @Before
    fun setUp() {
        backend = TestHost.start(app)
        TestHost.logIn(app)
        TestHost.consent(app)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        workbench = home.supportFragmentManager.findFragmentById(R.id.main_fragment_nav_host)!!
            .childFragmentManager.primaryNavigationFragment as WorkBenchFragment
        // The first load is asynchronous; every test indexes groups 0 to 2, so all three must be
        // present.
        waitUntil { workbench.mAllMenuList.size == 3 }
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    // the grid of a group: 0 我的控制台, 1 办公, 2 教务 (row 0 of the list is the banner)
    private fun group(index: Int) = workbench.mBinding!!.recycler.row(index + 1) as RecyclerView

    /**
     * Row 0 of a group grid is its title, so menu positions start at 1.
     */
    private fun menu(group: Int, position: Int) = group(group).row(position)

    /**
     * generateSequence ends at the first null, so first() throws when no activity was started. A
     * missing launch therefore fails the test.
     */
    private fun nextStarted() = generateSequence { shadowOf(app).nextStartedActivity }.first()

    /**
     * SwipeRefreshLayout exposes no call that fires its listener, so reflection reads the private
     * mListener field and calls onRefresh, the callback a pull gesture would reach.
     */
    private fun pullToRefresh() = (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        .get(workbench.mBinding!!.refreshWorkBench) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    @Test
    fun aMenuOpensItsMiniProgramItsWebPageOrShowsItsName() {
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        backend.publishUniApp("__UNI__LEAVE", "1.0.0", TestHost.wgt("1.0.0", 100))
        // The first console menu launches the published leave mini-program, and its path carries
        // the table name and title.
        menu(0, 1).performClick()
        waitUntil { DCUniMPSDK.getInstance().runningAppid == "__UNI__LEAVE" }
        assertEquals("pages/leave/index?tableName=t_leave&title=请假&action=redirect", DCUniMPSDK.getInstance().runningConfiguration.path)

        // The second console menu opens WebActivity, with the menu's address in the webUrl extra.
        menu(0, 2).performClick()
        val web = nextStarted()
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("http://school.example/notice.html", web.getStringExtra("webUrl"))

        // This teaching menu has no target and only shows its name as a tip.
        menu(2, 1).performClick()
        assertEquals("课表", TestHost.lastTips())
    }

    @Test
    fun aMenuWithChildrenAsksWhichOne() {
        // The fourth office menu has two children. Choosing one closes the dialog and checks that
        // module for updates.
        menu(1, 3).performClick()
        val choices = ShadowDialog.getLatestDialog().requireViewById<RecyclerView>(com.lorverel.common.R.id.recycler)
        assertEquals(2, choices.adapter!!.itemCount)
        choices.row(0).performClick()
        waitUntil { TestHost.lastTips() == "该模块无可用更新" }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aTitleFoldsAndUnfoldsItsGroupAndTheConsoleTitleOpensManagement() {
        val office = group(1)
        val title = office.row(0)
        // An expanded title reads 收起. Folding leaves only the title row and clears isExpanded on
        // the stored title bean. Unfolding restores 4 rows: the title and three menus.
        assertEquals("收起", title.findViewById<TextView>(R.id.workbench_fold_top_arrows)!!.text.toString())
        title.performClick()
        assertEquals(1, office.adapter!!.itemCount)
        assertFalse((workbench.mAllMenuList[1][0] as WorkbenchTitleBean).isExpanded)
        office.row(0).performClick()
        assertEquals(4, office.adapter!!.itemCount)

        // The console title reads 管理 instead of a fold label and opens menu management rather than
        // folding.
        group(0).row(0).apply { assertEquals("管理", findViewById<TextView>(R.id.workbench_fold_top_arrows)!!.text.toString()) }.performClick()
        assertEquals(MenuManagementActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun pullToRefreshLoadsAgainAndAnExpiredSessionReturnsToLogIn() {
        // The server rejects this token, so the refresh ends in the session-expired dialog.
        // Confirming returns to login, clears the login flag, stops the refresh indicator and
        // finishes the home activity.
        TokenManager.saveToken("expired")
        val refresh = workbench.mBinding!!.refreshWorkBench
        pullToRefresh()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("登录已过期,请重新登录。", dialog.requireViewById<TextView>(com.lorverel.common.R.id.tv_dialog_message_message).text.toString())
        dialog.requireViewById<TextView>(com.lorverel.common.R.id.tv_dialog_message_confirm).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
        assertFalse(SPUtil[app, "is_login", false] as Boolean)
        waitUntil { !refresh.isRefreshing }
        assertTrue(workbench.requireActivity().isFinishing)
    }

    @Test
    fun aRefreshThatFailsStillEndsAndKeepsTheMenus() {
        // no "my console" from the server, and its stored copy cannot be read
        runBlocking { ApiManager.api.saveMyMenu(emptyList()) }
        // Unparsable text under the user-scoped key that the menu-management setup also reads.
        SPUtil.put(app, "张老师_u1001", "workbench_my_menu_list", "{not a list")
        pullToRefresh()
        waitUntil { !workbench.mBinding!!.refreshWorkBench.isRefreshing }
        // The failed refresh still ends and keeps the three groups already shown.
        assertEquals(3, workbench.mAllMenuList.size)
    }

    @Test
    fun aMenuKeepsEveryFieldThroughAParcel() {
        // A child list and every optional field are filled, so a field the parcel code skips would
        // make the equality fail.
        val child = WorkbenchContentBean(name = "请假", applicationType = "uni", redirect = "http://school.example/leave")
        val menu = WorkbenchContentBean(name = "办公", list = listOf(child), applicationType = "web", applicationName = "办公",
            menuType = "1", redirect = "http://school.example/office", parentId = "p1")
        val parcel = Parcel.obtain()
        menu.writeToParcel(parcel, 0)
        // Rewinds the parcel so that reading starts where writing began.
        parcel.setDataPosition(0)
        assertEquals(menu, WorkbenchContentBean.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }
}
