/*
 * Tests the main screen with a logged-in teacher and a seeded local backend. setUp starts the
 * server, logs in, and stores push_type. launch builds MainActivity, workbench() takes the current
 * fragment out of the nav host, and titles() reads each menu group's first item as its title. The
 * tests cover the server's menus and push alias, the navigation graph chosen by the message-count
 * setting, and the menus shown when the server is down. They also cover leaving with two back
 * presses and the three kinds of push data: a mini program, a web page and a native screen.
 */
package com.lorverel.main

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import cn.jpush.android.api.JPushInterface
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorverel.TestHost
import com.lorverel.TestHost.waitUntil
import com.lorverel.backend.BackendServer
import com.lorverel.common.model.response.WorkbenchContentBean
import com.lorverel.common.model.response.WorkbenchTitleBean
import com.lorverel.framework.utils.SPUtil
import com.lorverel.login.web.WebActivity
import com.lorverel.main.menu.MenuManagementActivity
import com.lorverel.main.workbench.WorkBenchFragment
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

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        backend = TestHost.start(app)
        TestHost.logIn(app)
        // push_type together with user_id u1001 from logIn gives the alias sch001_u1001 asserted
        // below.
        SPUtil.put(app, "push_type", "sch001")
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun launch(intent: Intent = Intent(app, MainActivity::class.java)) =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    /**
     * The workbench is the nav host's primary navigation fragment, so this works only while it is
     * the current destination.
     */
    private fun MainActivity.workbench() = supportFragmentManager.findFragmentById(R.id.main_fragment_nav_host)!!
        .childFragmentManager.primaryNavigationFragment as WorkBenchFragment

    private fun titles(menus: List<List<MultiItemEntity>>) = menus.map { (it[0] as WorkbenchTitleBean).title }

    @Test
    fun homeShowsTheWorkbenchWithTheServersMenusAndSetsThePushAlias() {
        val home = launch()
        val workbench = home.workbench()
        // Waits until the menus arrive and the refresh indicator stops, so the list is complete.
        waitUntil { workbench.mAllMenuList.isNotEmpty() && workbench.mBinding?.refreshWorkBench?.isRefreshing == false }
        assertEquals(listOf("我的控制台", "办公", "教务"), titles(workbench.mAllMenuList))
        val console = workbench.mAllMenuList[0][0] as WorkbenchTitleBean
        assertEquals(listOf("请假", "通知公告"), console.subItems.map { it.name })
        assertEquals("__UNI__LEAVE", console.subItems[0].uniAppFieldName)
        // Without app_message_status, the screen uses the graph without counts.
        assertEquals(R.id.main_navigation_no_count, Navigation.findNavController(home, R.id.main_fragment_nav_host).graph.id)
        assertEquals("sch001_u1001", JPushInterface.getAlias(app))
    }

    @Test
    fun aSchoolWithMessageCountsGetsTheCountingGraph() {
        SPUtil.put(app, "app_message_status", "1")
        assertEquals(R.id.main_navigation, Navigation.findNavController(launch(), R.id.main_fragment_nav_host).graph.id)
    }

    @Test
    fun withoutTheServerTheSavedMenusAreShownAndOnFirstUseTheRefreshStillEnds() {
        // With the server down on first use, only the console group appears, and the refresh
        // indicator still stops.
        backend.stop()
        val first = launch().workbench()
        waitUntil { first.mBinding?.refreshWorkBench?.isRefreshing == false }
        assertEquals(listOf("我的控制台"), titles(first.mAllMenuList))

        backend = TestHost.start(app)
        TestHost.logIn(app)
        val online = launch().workbench()
        // The online launch stores the three groups that the next, offline launch shows.
        waitUntil { online.mAllMenuList.size == 3 }
        backend.stop()
        val offline = launch().workbench()
        waitUntil { offline.mBinding?.refreshWorkBench?.isRefreshing == false }
        assertEquals(listOf("我的控制台", "办公", "教务"), titles(offline.mAllMenuList))
        // The console group keeps its two items offline.
        assertEquals(2, (offline.mAllMenuList[0][0] as WorkbenchTitleBean).subItems.size)
    }

    @Test
    fun backTwiceLeaves() {
        val home = launch()
        home.onBackPressed()
        // The first back press only shows a tip.
        assertEquals("再按一次退出程序", TestHost.lastTips())
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun pushDataOpensAMiniProgramAWebPageOrANativeScreen() {
        val wgt = java.io.File(app.cacheDir, "p.wgt").apply { writeBytes(TestHost.wgt("1.0.0", 100)) }
        TestHost.consent(app)
        // Unpacks a minimal wgt from TestHost under the id that the push data names, so the mini
        // program can run.
        DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath("__UNI__PUSH", wgt.path) { _, _ -> null }
        launch(Intent(app, MainActivity::class.java).putExtra("push_data", """{"uniId":"__UNI__PUSH","uniUrl":"pages/msg/index"}"""))
        // A uniId in the push data opens that mini program.
        assertEquals("__UNI__PUSH", DCUniMPSDK.getInstance().runningAppid)

        val web = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("push_data", """{"name":"公告","redirect":"http://school.example/n.html"}""")).setup()
        // Pops started intents until WebActivity turns up, skipping any others started at launch.
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == WebActivity::class.java.name }
        assertEquals("http://school.example/n.html", opened.getStringExtra("webUrl"))

        // The android field is itself JSON naming a route. moduleName is passed on as the name
        // extra.
        web.newIntent(Intent().putExtra("push_data", """{"android":"{\"shipARouterJava\":\"menu_management\"}","moduleName":"管理"}"""))
        val native = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == MenuManagementActivity::class.java.name }
        assertEquals("管理", native.getStringExtra("name"))
    }
}
