/*
 * Opens WebActivity through its router path and checks the page it loads and the JavaScript bridge
 * registered on its WebView as "andriod". With no url, the bundled agreement asset loads under a
 * default title. With a url, the page can retitle the toolbar, read user info, start a scan whose
 * result is evaluated back into the page, open the signature screen and receive its url, and close
 * the activity. A last test calls the bridge from another thread and checks the effects once the
 * main looper runs.
 */
package com.lorverel.web

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import cn.bertsir.zbar.QrManager
import com.lorverel.TestHost
import com.lorverel.TestHost.waitUntil
import com.lorverel.backend.BackendServer
import com.lorverel.login.web.WebActivity
import com.lorverel.network.manager.TokenManager
import com.lorverel.signature.SignatureActivity
import org.json.JSONObject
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
class WebActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        backend = TestHost.start(app)
        TestHost.logIn(app)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun open(title: String?, webUrl: String?): WebActivity {
        // Navigates with extras that may be null, then builds the intent the router started, so
        // the activity sees exactly what the router put in.
        ARouter.getInstance().build("/login/activity/policy").withString("title", title).withString("webUrl", webUrl).navigation()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WebActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
    }

    /**
     * Fetches the interface under the name the activity registered, spelled as it stands.
     */
    private fun bridge(activity: WebActivity): Any = shadowOf(activity.mBinding.webview).getJavascriptInterface("andriod")

    /**
     * Invokes the first public method with the given name through reflection; overloads are not
     * told apart, and every argument is passed as a string.
     */
    private fun Any.js(method: String, vararg args: String): Any? =
        javaClass.methods.first { it.name == method }.apply { isAccessible = true }.invoke(this, *args)

    @Test
    fun withoutAnAddressTheBundledAgreementShowsUnderTheDefaultTitle() {
        val activity = open(null, null)
        assertEquals("用户服务隐私协议", activity.mBinding.toolbarTitle.text.toString())
        // The fallback loads the agreement from the assets, and the asset must exist and be
        // non-empty.
        assertEquals("file:///android_asset/service_agreement/service_agreement.html", shadowOf(activity.mBinding.webview).lastLoadedUrl)
        assertTrue(app.assets.open("service_agreement/service_agreement.html").readBytes().isNotEmpty())
    }

    @Test
    fun aPageGetsTheBridgeThatTitlesSignsScansAndTellsTheUser() {
        val activity = open("请假", "http://school.example/page.html")
        assertEquals("请假", activity.mBinding.toolbarTitle.text.toString())
        assertEquals("http://school.example/page.html", shadowOf(activity.mBinding.webview).lastLoadedUrl)
        val bridge = bridge(activity)

        // The message is JSON whose function field picks the action, here retitling the toolbar
        // with parameters.
        bridge.js("postMessage", """{"function":"title","parameters":"新标题"}""")
        assertEquals("新标题", activity.mBinding.toolbarTitle.text.toString())

        // The user info carries the current token, the stored user name and the backend base url.
        val user = JSONObject(bridge.js("hk_getUserInfo") as String)
        assertEquals(TokenManager.getToken(), user.getString("token"))
        assertEquals("张老师", user.getString("userName"))
        assertEquals(TestHost.baseUrl(backend), user.getString("ip"))

        bridge.js("openQRCode")
        // The code contains double quotes, so the page must receive it escaped inside the
        // qrCodeResult call: each quote around A1 becomes a backslash followed by a quote.
        QrManager.getInstance().setNextCode("座位\"A1\"")
        waitUntil { shadowOf(activity.mBinding.webview).lastEvaluatedJavascript == "qrCodeResult(\"座位\\\"A1\\\"\")" }

        bridge.js("OpenSignatureVC")
        val signature = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SignatureActivity::class.java.name, signature.intent.component!!.className)
        // Request code 100 is the code the result below is delivered under; the returned
        // signatureUrl reaches the page through getSignature in single quotes.
        assertEquals(100, signature.requestCode)
        shadowOf(activity).receiveResult(signature.intent, Activity.RESULT_OK, Intent().putExtra("signatureUrl", "uploads/s.png"))
        assertEquals("getSignature('uploads/s.png')", shadowOf(activity.mBinding.webview).lastEvaluatedJavascript)

        bridge.js("close")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theBridgeTitlesAndGoesBackFromItsOwnThread() {
        val activity = open("请假", "http://school.example/page.html")
        val bridge = bridge(activity)
        // the page calls the bridge on the WebView's background thread
        var failure: Throwable? = null
        // The bridge is called from a separate thread that the test joins; any exception thrown
        // there is captured and must be null.
        Thread {
            try {
                bridge.js("postMessage", """{"function":"title","parameters":"新标题"}""")
                bridge.js("back")
            } catch (e: Throwable) {
                failure = e
            }
        }.apply { start(); join() }
        assertEquals(null, failure)
        // The UI changes show up only after the main looper is idled, so the title and the finish
        // are checked after that.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("新标题", activity.mBinding.toolbarTitle.text.toString())
        assertTrue(activity.isFinishing)
    }
}
