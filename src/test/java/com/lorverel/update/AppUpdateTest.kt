/*
 * Checks AppUpdateManager's check and download against the test backend, reached through
 * TestHost.UpdateService, which tunnels the requests and records them. When the backend publishes
 * a newer build, the check shows a dialog with the release notes. Confirming downloads the package
 * and starts an install intent for it, even while another activity is on top. With nothing
 * published, the check ends with the latest-version tip.
 */
package com.lorverel.update

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lorverel.TestHost
import com.lorverel.TestHost.waitUntil
import com.lorverel.backend.BackendServer
import com.lorverel.common.R
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer
    private lateinit var updateService: TestHost.UpdateService
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        backend = TestHost.start(app)
        updateService = TestHost.UpdateService(backend)
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        // The update service is closed before the backend it forwards to.
        updateService.close()
        backend.stop()
    }

    @Test
    fun aNewerBuildIsAskedForDownloadedAndInstalled() {
        // 40,000 bytes cycling through every byte value, so a truncated or reordered download
        // fails the comparison below.
        val apk = ByteArray(40_000) { it.toByte() }
        backend.publishApp("YOUR_FIR_APP_ID", "YOUR_FIR_API_TOKEN", "2", "1.1.0", "修复问题", apk)
        AppUpdateManager.getInstance().checkAppUpdate(activity, false)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // the check went through the tunnel, over TLS
        assertEquals(2, updateService.tunnel.requestCount)
        assertEquals("CONNECT", updateService.tunnel.takeRequest().method)
        assertEquals("/apps/latest/YOUR_FIR_APP_ID?api_token=YOUR_FIR_API_TOKEN", updateService.tunnel.takeRequest().path)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("修复问题", dialog.requireViewById<TextView>(R.id.tv_dialog_message_message).text.toString())
        // a plain activity (the mini program's update page, say) is on top while it downloads
        Robolectric.buildActivity(Activity::class.java).setup()
        // The confirm button must read as the download label before it is clicked.
        dialog.requireViewById<TextView>(R.id.tv_dialog_message_confirm).apply { assertEquals("下载", text.toString()) }.performClick()

        var install: Intent? = null
        // The install intent appears only after the download finishes, so the test polls for it.
        waitUntil { install = shadowOf(app).nextStartedActivity; install != null }
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        // The saved file must match the published bytes exactly.
        assertArrayEquals(apk, java.io.File(UpdateUtil.getLocalApkDownSavePath(activity, "职教云办")).readBytes())
    }

    @Test
    fun theSameBuildIsTheLatestInManualMode() {
        // Nothing is published in this test, so the check ends with the latest-version tip rather
        // than a dialog.
        AppUpdateManager.getInstance().checkAppUpdate(activity, false)
        waitUntil { TestHost.lastTips() == "已是最新版本！" }
    }
}
