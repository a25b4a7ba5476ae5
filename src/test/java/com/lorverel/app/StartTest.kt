/*
 * Robolectric tests of the app's start-up: the application object's setup and the splash screen's
 * privacy-consent dialog. Before each test, ARouter is started again for this test's application.
 * Declining must leave consent at 0 with push not initialised. Agreeing must store 1, start the
 * push and mini-program SDKs, and move on to login. With consent already stored, the splash shows
 * no dialog and finishes.
 */
package com.lorverel.app

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import com.lorverel.TestHost
import com.lorverel.TestHost.waitUntil
import com.lorverel.framework.utils.SPUtil
import com.lorverel.login.login.LoginActivity
import com.lorverel.login.web.WebActivity
import com.lorverel.network.manager.TokenManager
import com.lorverel.zhijiaoyunban.MyApplication
import com.lorverel.zhijiaoyunban.R
import com.lorverel.zhijiaoyunban.SplashActivity
import com.taobao.weex.WXSDKEngine
import io.dcloud.feature.sdk.DCUniMPSDK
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
class StartTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestHost.restartARouter(app)
    }

    @Test
    fun theApplicationStartsItsTasksBeforeTheFirstScreen() {
        assertTrue(app is MyApplication)
        // Saving a token and reading it back shows the token store works once the application
        // exists.
        TokenManager.saveToken("t")
        assertEquals("t", TokenManager.getToken())
        // The native module is expected to be registered with Weex under the name NativeModule by
        // the time the application is created.
        assertEquals("com.lorverel.unimp.UniMPModule", WXSDKEngine.getModule("NativeModule")!!.name)
    }

    @Test
    fun firstStartAsksForConsentAndItsLinksOpenTheAgreement() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("隐私协议", dialog.requireViewById<TextView>(R.id.tv_title).text.toString())
        val content = dialog.requireViewById<TextView>(R.id.tv_content)
        val links = (content.text as Spanned).getSpans(0, content.text.length, ClickableSpan::class.java)
        // The agreement text carries four clickable spans, and the first one must start
        // WebActivity.
        assertEquals(4, links.size)
        links[0].onClick(content)
        assertEquals(WebActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        dialog.requireViewById<TextView>(R.id.tv_cancel).performClick()
        assertFalse(dialog.isShowing)
        // After cancelling, the read still gives the default 0, so consent was not stored.
        assertEquals(0, SPUtil[app, "is_read_service_agreement", 0])
        assertFalse(JPushInterface.isInitialized(app))
    }

    @Test
    fun agreeingStoresConsentStartsTheSdksAndGoesOnToLogIn() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().requireViewById<TextView>(R.id.tv_confirm).performClick()
        assertEquals(1, SPUtil[app, "is_read_service_agreement", 0])
        // SDK start-up after agreeing can finish later, so the main looper is driven until push
        // reports that it is initialised.
        waitUntil { JPushInterface.isInitialized(app) }
        assertTrue(DCUniMPSDK.getInstance().isInitialize)
        var next: android.content.Intent? = null
        // nextStartedActivity removes each intent it returns, so the lambda keeps the one it got
        // for the check below.
        waitUntil { next = shadowOf(app).nextStartedActivity; next != null }
        assertEquals(LoginActivity::class.java.name, next!!.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun withConsentStoredItGoesStraightOn() {
        SPUtil.put(app, "is_read_service_agreement", 1)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // With consent already stored, no dialog is shown at all.
        assertEquals(null, ShadowDialog.getLatestDialog())
        waitUntil { splash.isFinishing }
    }
}
