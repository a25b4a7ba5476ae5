/*
 * Tests the message tab of MainActivity against a local backend. It covers the to-do and done
 * pages with their count label, opening an item as a uni mini-program, and the choice between the
 * counting and non-counting tab fragments, which follows the stored app_message_status. It also
 * covers QR scans, which can open a web page or a mini-program, sign in to a meeting, or authorise
 * a computer's login. A scan is simulated by clicking the scan icon and then giving QrManager the
 * code, and the result is awaited with waitUntil. Every test starts a fresh backend and logs in,
 * and tearDown stops that backend.
 */
package com.lorverel.main

import android.Manifest
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.bertsir.zbar.QrManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.lorverel.TestHost
import com.lorverel.TestHost.row
import com.lorverel.TestHost.waitUntil
import com.lorverel.backend.BackendServer
import com.lorverel.framework.utils.SPUtil
import com.lorverel.login.web.WebActivity
import com.lorverel.main.message.MessageContentFragment
import com.lorverel.main.message.MessageFragment
import com.lorverel.main.message.MessageNoCountFragment
import io.dcloud.feature.sdk.DCUniMPSDK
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
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MessageTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Read after each launch through runningAppid and runningConfiguration to see which
     * mini-program opened and with which path.
     */
    private val sdk = DCUniMPSDK.getInstance()
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        backend = TestHost.start(app)
        TestHost.logIn(app)
        TestHost.consent(app)
        // Granted for every test in this class, while the other screen tests grant it only where a
        // mini-program is opened.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * Builds a fresh MainActivity on each call and selects the message item. The tab's fragment is
     * the primary navigation fragment of the nav host's child manager.
     */
    private fun messageTab(): Fragment {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_message
        return home.supportFragmentManager.findFragmentById(R.id.main_fragment_nav_host)!!
            .childFragmentManager.primaryNavigationFragment!!
    }

    /**
     * A page is found by its dataType argument among the tab's children. The wait ends only once
     * the refresh has finished and the list has a row, so assertions read loaded data. An empty
     * result still passes the wait because its empty-state message takes a row, as the
     * counting-tab test shows.
     */
    private fun page(tab: Fragment, type: String): MessageContentFragment {
        var page: MessageContentFragment? = null
        waitUntil {
            page = tab.childFragmentManager.fragments.filterIsInstance<MessageContentFragment>()
                .firstOrNull { it.requireArguments().getString("dataType") == type }
            page?.mBinding?.refreshMessage?.isRefreshing == false && page!!.mBinding!!.recyclerMessage.adapter!!.itemCount > 0
        }
        return page!!
    }

    private fun text(row: android.view.View, id: Int) = row.findViewById<TextView>(id)!!.text.toString()

    /**
     * The code is supplied after the click, so callers wait for the outcome instead of asserting
     * at once.
     */
    private fun scan(tab: MessageNoCountFragment, code: String) {
        tab.mBinding!!.ivScan.performClick()
        QrManager.getInstance().setNextCode(code)
    }

    @Test
    fun theMessageTabListsToDoAndDoneWithTheirCountAndOpensThem() {
        val tab = messageTab() as MessageNoCountFragment
        val todo = page(tab, "待办").mBinding!!.recyclerMessage
        assertEquals(3, todo.adapter!!.itemCount)
        val first = todo.row(0)
        assertEquals("请假审批", text(first, R.id.tv_message_title))
        assertEquals("来源：请假", text(first, R.id.tv_message_source))
        assertEquals("2026-12-09", text(first, R.id.tv_message_time))
        // The first tab's custom view shows the same count as the to-do list: 3 items give the
        // label "(3条)".
        assertEquals("(3条)", text(tab.mBinding!!.tablayoutMessage.getTabAt(0)!!.customView!!, R.id.tv_tab_count))
        // The third to-do row embeds a menu grid, and it shows the same two favourites as the
        // menu-management screen.
        assertEquals(listOf("请假", "通知公告"), (todo.row(2).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_menu)!!).let { menu ->
            (0 until menu.adapter!!.itemCount).map { text(menu.row(it), R.id.tv_menu_name) }
        })
        // Opening the tab also makes the backend serve the logged-in user's portrait data at least
        // once.
        waitUntil { backend.portraitReads("teacher") > 0 }

        // The second item only shows its name as a tip, while the first opens the leave
        // mini-program once it is published, with scrollCurrent=0 and action=redirect in its path.
        todo.row(1).performClick()
        assertEquals("报销", TestHost.lastTips())
        backend.publishUniApp("__UNI__LEAVE", "1.0.0", TestHost.wgt("1.0.0", 100))
        todo.row(0).performClick()
        waitUntil { sdk.runningAppid == "__UNI__LEAVE" }
        assertEquals("pages/leave/approve?scrollCurrent=0&action=redirect", sdk.runningConfiguration.path)

        // The done page is a separate child fragment, found by its own dataType.
        val done = page(tab, "已办").mBinding!!.recyclerMessage
        assertEquals("请假审批（已办）", text(done.row(0), R.id.tv_message_title))
    }

    @Test
    fun aSchoolWithCountsGetsTheCountingTabAndAnEmptyPageSaysSo() {
        // A fresh user with no messages. Logging in as them replaces the session set up in setUp.
        backend.addUser(JsonObject().apply {
            addProperty("username", "newcomer"); addProperty("password", "1"); addProperty("rsid", 1); addProperty("isonline", 1)
        })
        runBlockingLogin("newcomer", "1")
        // Set after login and before the tab is built, so the tab picks the counting fragment.
        SPUtil.put(app, "app_message_status", "1")
        val tab = messageTab()
        assertTrue(tab is MessageFragment)
        val todo = page(tab, "待办").mBinding!!.recyclerMessage
        assertEquals("无待办事项", text(todo.row(0), R.id.tv_message_empty))
    }

    /**
     * Goes through requestResponse so the envelope's token is stored and later calls run as the
     * new user.
     */
    private fun runBlockingLogin(name: String, password: String) = kotlinx.coroutines.runBlocking {
        com.lorverel.network.repository.BaseRepository().requestResponse {
            com.lorverel.network.manager.ApiManager.api.userLogin(com.lorverel.common.model.request.User(name, password))
        }
    }

    @Test
    fun scanningOpensAnAddressOrTheMiniProgramACodeStandsForOrShowsWhyNot() {
        val tab = messageTab() as MessageNoCountFragment
        // A plain web address opens WebActivity, with the address passed unchanged in the webUrl
        // extra.
        scan(tab, "http://school.example/page.html")
        waitUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == WebActivity::class.java.name }
        assertEquals("http://school.example/page.html", shadowOf(app).nextStartedActivity.getStringExtra("webUrl"))

        // An api_ code the backend does not know only shows the invalid-code tip.
        scan(tab, "api_NOPE")
        waitUntil { "二维码无效" in TestHost.shownTips() }

        backend.publishUniApp("__UNI__ASSET", "1.0.0", TestHost.wgt("1.0.0", 100))
        // A known api_ code opens the asset mini-program, with its data id in the path.
        scan(tab, "api_A100")
        waitUntil { sdk.runningAppid == "__UNI__ASSET" }
        assertEquals("pages/asset/detail?dataId=D1&action=redirect", sdk.runningConfiguration.path)

        backend.publishUniApp("__UNI__43A4005", "1.0.0", TestHost.wgt("1.0.0", 100))
        // A JSON code of type assetsReceive opens a different mini-program, passing receiveNum on
        // as receiver_num.
        scan(tab, """{"type":"assetsReceive","receiveNum":"R9"}""")
        waitUntil { sdk.runningAppid == "__UNI__43A4005" }
        assertEquals("pages/asset/AssetInformationView?receiver_num=R9&action=redirect", sdk.runningConfiguration.path)
    }

    @Test
    fun aMeetingCodeSignsInOnlyWithTheRightCodeAndOpensTheMeetings() {
        val tab = messageTab() as MessageNoCountFragment
        backend.publishUniApp("__UNI__70B54E1", "1.0.0", TestHost.wgt("1.0.0", 100))
        // A wrong sign-in code shows an error and records no sign-in for the meeting.
        scan(tab, """{"type":"meeting","meetingGuid":"M1","signInCode":"0000"}""")
        waitUntil { "签到码错误" in TestHost.shownTips() }
        assertTrue(backend.meetingSigns("M1").isEmpty())

        // The right code records the logged-in user's sign-in and then opens the meetings
        // mini-program.
        scan(tab, """{"type":"meeting","meetingGuid":"M1","signInCode":"1234"}""")
        waitUntil { backend.meetingSigns("M1").contains("张老师") }
        waitUntil { sdk.runningAppid == "__UNI__70B54E1" }
    }

    @Test
    fun aComputersLoginCodeIsAuthorisedOnConfirm() {
        val tab = messageTab() as MessageNoCountFragment
        // The backend is told to expect this login id, so that it can record who authorises it.
        backend.awaitPcLogin("pc-42")
        // a login code that points at another server is shown as it reads, and no token leaves for it
        val elsewhere = """{"id":"pc-42","url":"http://other.example/jeecg-boot/sys/scanLogin"}"""
        scan(tab, elsewhere)
        waitUntil { elsewhere in TestHost.shownTips() }
        // No confirmation dialog appears for the foreign address.
        assertEquals(null, ShadowDialog.getLatestDialog())

        // An address under this backend's base URL asks for confirmation first. Confirming
        // authorises the id as the logged-in account.
        scan(tab, """{"id":"pc-42","url":"${TestHost.baseUrl(backend)}sys/scanLogin"}""")
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("是否授权登录", dialog.requireViewById<TextView>(com.lorverel.common.R.id.tv_dialog_message_message).text.toString())
        dialog.requireViewById<TextView>(com.lorverel.common.R.id.tv_dialog_message_confirm).performClick()
        waitUntil { "授权登录成功" in TestHost.shownTips() }
        assertEquals("teacher", backend.pcLogin("pc-42"))
    }
}
