/*
 * Tests the mine tab of MainActivity. It checks the header's user name and where each menu row
 * leads: the password mini-program, notice management and the privacy web page. It also covers the
 * notification-status screen, clearing the cache after a confirm dialog, the version label with
 * its update check, and logging out. Setup opens the home screen on the mine tab and drains the
 * intents started on the way, so each test sees only the intents its own clicks start.
 */
package com.lorverel.main

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.jpush.android.api.JPushInterface
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorverel.TestHost
import com.lorverel.TestHost.row
import com.lorverel.TestHost.waitUntil
import com.lorverel.backend.BackendServer
import com.lorverel.framework.utils.SPUtil
import com.lorverel.login.login.LoginActivity
import com.lorverel.login.web.WebActivity
import com.lorverel.main.mine.MineFragment
import com.lorverel.main.mine.NoticeManagementActivity
import com.lorverel.network.manager.TokenManager
import io.dcloud.feature.sdk.DCUniMPSDK
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MineTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer
    private lateinit var home: MainActivity
    private lateinit var mine: MineFragment

    @Before
    fun setUp() {
        backend = TestHost.start(app)
        TestHost.logIn(app)
        SPUtil.put(app, "push_type", "sch001")
        TestHost.consent(app)
        home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_mine
        mine = home.supportFragmentManager.findFragmentById(R.id.main_fragment_nav_host)!!
            .childFragmentManager.primaryNavigationFragment as MineFragment
        // Pops recorded intents until nextStartedActivity returns null, which ends the sequence.
        // This empties the queue filled while the home screen was built.
        generateSequence { shadowOf(app).nextStartedActivity }.count()
    }

    @After
    fun tearDown() {
        // Clears the proxy system properties after each test, so none left behind routes the next
        // test's HTTP.
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
        backend.stop()
    }

    /**
     * Picks the row whose label matches exactly; first() throws if no row has that label.
     */
    private fun item(name: String) = mine.mBinding!!.mineRecycler.let { list ->
        (0 until list.adapter!!.itemCount).map { list.row(it) }
            .first { it.findViewById<TextView>(R.id.mine_name)!!.text.toString() == name }
    }

    /**
     * Clicks confirm on the most recently shown dialog, so it must be called right after the
     * action that opened it.
     */
    private fun confirm() = ShadowDialog.getLatestDialog()
        .requireViewById<TextView>(com.lorverel.common.R.id.tv_dialog_message_confirm).performClick()

    private fun nextStarted() = shadowOf(app).nextStartedActivity

    @Test
    fun theHeaderShowsTheUserAndTheMenusOpenTheirScreens() {
        assertEquals("张老师", mine.mBinding!!.mineUserName.text.toString())

        // The password row launches its mini-program only after that mini-program has been
        // published on the backend.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        backend.publishUniApp("__UNI__30736B1", "1.0.0", TestHost.wgt("1.0.0", 100))
        item("修改密码").performClick()
        waitUntil { DCUniMPSDK.getInstance().runningAppid == "__UNI__30736B1" }

        item("通知管理").performClick()
        val notices = nextStarted()
        assertEquals(NoticeManagementActivity::class.java.name, notices.component!!.className)
        assertEquals("通知管理", notices.getStringExtra("name"))

        item("隐私政策").performClick()
        assertEquals(WebActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun noticeManagementTellsWhetherNotificationsAreOnAndOpensTheirSettings() {
        // Notifications are turned off before the screen is built, so it reads the off state when
        // it starts.
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        val screen = Robolectric.buildActivity(NoticeManagementActivity::class.java).setup().get()
        assertEquals("通知未开启，重要提示信息可能收不到", screen.findViewById<TextView>(R.id.tv_notice_status)!!.text.toString())
        screen.findViewById<TextView>(R.id.tv_notice_setting)!!.performClick()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, nextStarted().action)
    }

    @Test
    fun clearingTheCacheAsksThenEmptiesIt() {
        // A 4096-byte file in the cache directory. Its removal after confirming is awaited, not
        // checked at once.
        val cached = File(app.cacheDir, "cached.bin").apply { writeBytes(ByteArray(4096)) }
        item("清除缓存").performClick()
        assertEquals("确定清除缓存吗？", ShadowDialog.getLatestDialog()
            .requireViewById<TextView>(com.lorverel.common.R.id.tv_dialog_message_message).text.toString())
        confirm()
        waitUntil { !cached.exists() }
    }

    @Test
    fun aboutUsShowsTheVersionAndChecksForUpdates() {
        // use closes the update service when the block ends, even if an assertion fails.
        TestHost.UpdateService(backend).use {
            val about = item("关于我们")
            // The about row shows the version in the view that the other rows use for their arrow.
            assertEquals("V1.0.0", about.findViewById<TextView>(R.id.mine_arrow)!!.text.toString())
            about.performClick()
            waitUntil { TestHost.lastTips() == "已是最新版本！" }
        }
    }

    @Test
    fun loggingOutAsksThenClearsTheSessionAndReturnsToLogIn() {
        mine.mBinding!!.tvExitLogin.performClick()
        // The checks follow the confirm with no waiting, so the alias, token, login flag and the
        // LoginActivity launch must all be in place by the time the click returns.
        confirm()
        assertNull(JPushInterface.getAlias(app))
        assertEquals("", TokenManager.getToken())
        assertFalse(SPUtil[app, "is_login", false] as Boolean)
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
    }
}
