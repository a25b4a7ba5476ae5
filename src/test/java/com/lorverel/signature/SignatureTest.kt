/*
 * Drives SignatureActivity end to end against the backend that TestHost starts, after a real login
 * through BaseRepository so the upload carries a session. A synthetic stroke on the signing view,
 * followed by the confirm button, triggers an upload. The activity then either returns RESULT_OK
 * with the uploaded url and the local file path, or, when launched with is_uni_app set to 1, sends
 * a broadcast limited to the app's package that carries the uploaded path. Confirming with no
 * stroke shows a tip and keeps the activity open.
 */
package com.lorverel.signature

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import com.alibaba.android.arouter.launcher.ARouter
import com.lorverel.TestHost
import com.lorverel.TestHost.waitUntil
import com.lorverel.backend.BackendServer
import com.lorverel.common.model.request.User
import com.lorverel.network.manager.ApiManager
import com.lorverel.network.repository.BaseRepository
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignatureTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        backend = TestHost.start(app)
        // runBlocking keeps setUp from returning until the login response has arrived, so every
        // test starts with a session the upload can use.
        runBlocking { BaseRepository().requestResponse { ApiManager.api.userLogin(User("teacher", "123456")) } }
    }

    @After
    fun tearDown() {
        // Each setUp starts a fresh backend, and this stop pairs with it.
        backend.stop()
    }

    private fun launch(intent: Intent = Intent(app, SignatureActivity::class.java)) =
        Robolectric.buildActivity(SignatureActivity::class.java, intent).setup().get()

    /**
     * Sends down, move and up events along the diagonal at 20, 60 and 90 pixels, all stamped with
     * one time, so the view holds a stroke; then it presses confirm.
     */
    private fun SignatureActivity.sign() {
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 90f).forEach { (action, at) ->
            mBinding.signView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at, at, 0))
        }
        mBinding.tvSignAffirm.performClick()
    }

    @Test
    fun aSignatureIsUploadedAndHandedBackToTheWebPage() {
        ARouter.getInstance().build("/signature/activity/signature").navigation()
        // This only checks that the router path resolves to SignatureActivity; the activity under
        // test is then built directly by launch().
        assertEquals(SignatureActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        val activity = launch()
        activity.sign()
        // The upload and the finish happen asynchronously, so the test polls until the activity is
        // finishing before it reads the result.
        waitUntil { activity.isFinishing }
        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        val uploaded = backend.upload(shadow.resultIntent.getStringExtra("signatureUrl"))
        // The bytes the backend stored under the returned url must equal the local file the
        // activity reports, so both extras refer to the same image.
        assertArrayEquals(File(shadow.resultIntent.getStringExtra("filePath")!!).readBytes(), uploaded)
    }

    @Test
    fun aMiniProgramGetsTheUploadedPathByBroadcast() {
        val activity = launch(Intent(app, SignatureActivity::class.java).putExtra("is_uni_app", 1))
        activity.sign()
        waitUntil { activity.isFinishing }
        // The last broadcast must carry the mini-program action, be limited to this package, and
        // hold a path the backend can return as an upload.
        val broadcast = shadowOf(app).broadcastIntents.last()
        assertEquals("com.lorverel.signature.BROADCAST_UNI_SIGNATURE", broadcast.action)
        assertEquals(app.packageName, broadcast.`package`)
        assertEquals(true, backend.upload(broadcast.getStringExtra("filePath")) != null)
    }

    @Test
    fun withoutAStrokeItAsksForASignature() {
        val activity = launch()
        activity.mBinding.tvSignAffirm.performClick()
        // Confirming without any touch events must show the no-signature tip and leave the
        // activity running.
        assertEquals("还没有签名", TestHost.lastTips())
        assertFalse(activity.isFinishing)
    }
}
