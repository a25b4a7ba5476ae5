/*
 * Covers how UniMPViewModel opens mini programs. A missing one is checked against the test
 * backend, downloaded, released and opened with the user's arguments. A failed check, an absent
 * update or refused storage each end with a tip or cleared dialogs and nothing running.
 * UniDownloadUtil is tested on its own against a MockWebServer. An installed mini program opens at
 * once, and when the backend offers a newer version, the update screen restarts it on the new
 * package with the same lcId.
 */
package com.lorverel.unimp

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.lorverel.TestHost
import com.lorverel.TestHost.waitUntil
import com.lorverel.backend.BackendServer
import com.lorverel.common.R
import com.lorverel.framework.utils.SPUtil
import io.dcloud.feature.sdk.DCUniMPSDK
import java.io.File
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
class UniMPTest {

    private val app = RuntimeEnvironment.getApplication()
    private val sdk = DCUniMPSDK.getInstance()
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        backend = TestHost.start(app)
        TestHost.logIn(app)
        TestHost.consent(app)
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * Writes a package built by TestHost at the given version and code into the cache and releases
     * it, so the SDK treats that id as installed.
     */
    private fun release(appId: String, version: String, code: Int) {
        val file = File(app.cacheDir, "$appId.wgt").apply { writeBytes(TestHost.wgt(version, code)) }
        sdk.releaseWgtToRunPathFromePath(appId, file.path) { _, _ -> null }
    }

    @Test
    fun aMissingMiniProgramIsCheckedDownloadedReleasedAndOpenedWithItsArguments() {
        // The backend offers version 1.0.1, code 101, which startUniMP must fetch because nothing
        // with this id has been released.
        backend.publishUniApp("__UNI__NEW", "1.0.1", TestHost.wgt("1.0.1", 101))
        UniMPViewModel().startUniMP("__UNI__NEW", "pages/index/index")
        waitUntil { sdk.runningAppid == "__UNI__NEW" }
        assertEquals("1.0.1", sdk.getAppVersionInfo("__UNI__NEW")!!.getString("name"))
        val config = sdk.runningConfiguration
        assertEquals("pages/index/index?action=redirect", config.path)
        // personnelId and IP come from the logged-in session and from the backend address that
        // TestHost configured.
        assertEquals("2001", config.arguments.getString("personnelId"))
        assertEquals(TestHost.baseUrl(backend), config.arguments.getString("IP"))
        assertEquals(UniSplashView::class.java, config.splashClass)
    }

    @Test
    fun aMissingMiniProgramWithoutAnUpdateIsReported() {
        UniMPViewModel().startUniMP("__UNI__NONE", "pages/index/index")
        waitUntil { TestHost.lastTips() == "该模块无可用更新" }
        // When no update is available, nothing is opened and only the tip is shown.
        assertNull(sdk.runningAppid)
    }

    @Test
    fun aMissingMiniProgramWhoseCheckFailsSaysWhyAndNothingElse() {
        // Opening and closing a socket yields a port nothing listens on, so the check fails with a
        // connection error.
        val closedPort = java.net.ServerSocket(0).use { it.localPort }
        SPUtil.put(app, "base_url", "http://127.0.0.1:$closedPort/jeecg-boot/")
        UniMPViewModel().startUniMP("__UNI__NONE", "pages/index/index")
        waitUntil { TestHost.lastTips() != null }
        shadowOf(Looper.getMainLooper()).idle()
        // After the main looper is drained, the network tip must be the only tip ever shown, with
        // no second message from the failed check.
        assertEquals(listOf("网络异常，请尝试刷新"), TestHost.shownTips())
    }

    @Test
    fun declinedStorageForAMissingMiniProgramLeavesNoSpinner() {
        // Storage is denied so that the download path must ask for it, and the negative button
        // then declines.
        shadowOf(app).denyPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        backend.publishUniApp("__UNI__NEW", "1.0.1", TestHost.wgt("1.0.1", 101))
        UniMPViewModel().startUniMP("__UNI__NEW", "pages/index/index")
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // After declining, no dialog may still be showing (the progress dialog included), and no
        // mini program may be running.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        assertNull(sdk.runningAppid)
    }

    @Test
    fun aDownloadSucceedsWithoutALengthAndFailsOnAnErrorOrAFolderItCannotMake() {
        val server = MockWebServer()
        // The responses serve the downloads in order: a chunked body with no length sent in chunks
        // of 3, then a 404; the third queued response belongs to the download into a folder that
        // cannot be made.
        server.enqueue(MockResponse().setChunkedBody("wgt-bytes", 3))
        server.enqueue(MockResponse().setResponseCode(404).setBody("not found"))
        server.enqueue(MockResponse().setBody("wgt-bytes"))
        server.start()
        val results = mutableListOf<String>()
        val percents = mutableListOf<Int>()
        val listener = object : UniDownloadUtil.OnDownloadListener {
            override fun onDownloadSuccess(file: File) { results.add(file.readText()) }
            override fun onDownloading(progress: Int) { percents.add(progress) }
            override fun onDownloadFailed() { results.add("failed") }
        }
        val url = server.url("/a.wgt").toString()
        UniDownloadUtil.get().download(url, app.cacheDir.path, "a.wgt", listener)
        // Each download is awaited before the next starts, so the entries in results line up with
        // the queued responses.
        waitUntil { results.size == 1 }
        UniDownloadUtil.get().download(url, app.cacheDir.path, "b.wgt", listener)
        waitUntil { results.size == 2 }
        // a file stands where the download folder should be made
        File(Environment.getExternalStorageDirectory(), "download").apply { mkdirs() }.resolve("blocked").writeText("x")
        // A plain file named blocked sits in the download folder, so the subfolder blocked/sub
        // cannot be created and the listener must report failure.
        UniDownloadUtil.get().download(url, "blocked/sub", "c.wgt", listener)
        waitUntil { results.size == 3 }
        assertEquals(listOf("wgt-bytes", "failed", "failed"), results)
        // Even without a known length, every reported percentage must stay within 0 to 100.
        assertTrue(percents.all { it in 0..100 })
        server.shutdown()
    }

    @Test
    fun anInstalledMiniProgramOpensAndIsRestartedWithItsUpdateOnConfirm() {
        // Version 1.0.0 is installed and 1.1.0 is published, so opening it should also lead to the
        // update screen.
        release("__UNI__OLD", "1.0.0", 100)
        backend.publishUniApp("__UNI__OLD", "1.1.0", TestHost.wgt("1.1.0", 110))
        UniMPViewModel().uniMenuClick(
            com.lorverel.common.model.response.WorkbenchContentBean(
                name = "请假", uniAppFieldName = "__UNI__OLD", uniApp = "pages/leave/index", lcId = "lc-7"
            )
        )
        // The installed version is running as soon as uniMenuClick returns, before any update
        // check has finished.
        assertEquals("__UNI__OLD", sdk.runningAppid)
        var update: Intent? = null
        // The update screen's intent appears only after the backend check returns, and it carries
        // the menu item's lcId.
        waitUntil { update = shadowOf(app).nextStartedActivity; update != null }
        assertEquals("lc-7", update!!.getStringExtra("uniLcId"))

        Robolectric.buildActivity(UniUpdateActivity::class.java, update).setup()
        // Confirming must release 1.1.0 and restart the same mini program with its lcId still set.
        ShadowDialog.getLatestDialog().requireViewById<TextView>(R.id.dia_delet_confirm).performClick()
        assertEquals("1.1.0", sdk.getAppVersionInfo("__UNI__OLD")!!.getString("name"))
        assertEquals("__UNI__OLD", sdk.runningAppid)
        assertEquals("lc-7", sdk.runningConfiguration.arguments.getString("lcId"))
    }
}
