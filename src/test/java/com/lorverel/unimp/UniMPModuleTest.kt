/*
 * Calls UniMPModule's native methods through the mini-program SDK, registered as "NativeModule",
 * the same way a mini program would, and checks what each method answers through a UniJSCallback.
 * setUp starts the test backend, logs in, records consent and builds the host FragmentActivity
 * that every call runs on. Tests for methods that open a screen (camera, signature, address
 * chooser) take the started intent, build that activity with Robolectric, drive it with clicks and
 * touches, and then poll until the callback holds its single JSON answer. Location comes from a
 * simulated GPS fix on the shadow LocationManager, and geocoding comes from PlacesGeocoder, whose
 * results each test sets.
 */
package com.lorverel.unimp

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.Camera
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.SurfaceView
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import cn.bertsir.zbar.QrManager
import com.alibaba.fastjson.JSONObject
import com.lorverel.TestHost
import com.lorverel.TestHost.waitUntil
import com.lorverel.amap.ChooseAddressActivity
import com.lorverel.amap.LocationHelper
import com.lorverel.backend.BackendServer
import com.lorverel.camera.WatermarkCameraActivity
import com.lorverel.common.manager.ScanManager
import com.lorverel.framework.utils.SPUtil
import com.lorverel.signature.SignatureActivity
import com.taobao.weex.WXSDKEngine
import io.dcloud.feature.sdk.DCUniMPSDK
import io.dcloud.feature.uniapp.bridge.UniJSCallback
import java.io.File
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowSurfaceView

/** The places the platform's geocoder finds, as the device's geocoding service would answer. */
@Implements(Geocoder::class)
class PlacesGeocoder {
    companion object {
        /**
         * The tests set this list, directly or through locateAt, before a geocoding call, and the
         * shadow reads it on each lookup.
         */
        var places = listOf<Address>()
    }

    /**
     * Ignores the coordinates and returns at most maxResults of the configured places in list
     * order, so the place found depends only on the list.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = places.take(maxResults)
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlacesGeocoder::class])
class UniMPModuleTest {

    private val app = RuntimeEnvironment.getApplication()
    private val sdk = DCUniMPSDK.getInstance()
    private lateinit var backend: BackendServer
    private lateinit var page: FragmentActivity

    /** What the module answers the mini program. */
    private class Answer : UniJSCallback {
        /**
         * Every answer is kept in order, so a test can tell no answer, one answer and several
         * answers apart.
         */
        val data = mutableListOf<Any?>()
        override fun invoke(data: Any?) {
            this.data.add(data)
        }

        /**
         * Keep-alive answers are recorded the same way as one-shot answers.
         */
        override fun invokeAndKeepAlive(data: Any?) = invoke(data)
        /**
         * single() fails unless exactly one answer arrived, so every json() call also checks that
         * the module did not answer twice or stay silent.
         */
        fun json() = data.single() as JSONObject
    }

    @Before
    fun setUp() {
        backend = TestHost.start(app)
        TestHost.logIn(app)
        TestHost.consent(app)
        WXSDKEngine.registerModule("NativeModule", UniMPModule::class.java)
        page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * Returns whatever the SDK call returns, which locationDistance uses for its synchronous
     * result; passing null lets methods that answer through events be called without a callback.
     */
    private fun call(method: String, options: JSONObject, answer: UniJSCallback? = Answer()) =
        sdk.callModule(page, "NativeModule", method, options, answer)

    /**
     * Takes the next intent the application started, asserts that it targets the expected activity
     * and builds that activity from it, so the screen receives the same extras the module put in.
     */
    private fun <T : Activity> startedActivity(type: Class<T>): T {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * The first address line is a fixed prefix followed by the name, so an answer that joins the
     * line and the feature name repeats the name.
     */
    private fun place(latitude: Double, longitude: Double, name: String) = Address(Locale.CHINA).apply {
        this.latitude = latitude
        this.longitude = longitude
        featureName = name
        setAddressLine(0, "某市某区$name")
    }

    /**
     * Grants both location permissions, enables GPS, posts one fix at the given point stamped with
     * the current time, and then sets what the geocoder will return.
     */
    private fun locateAt(latitude: Double, longitude: Double, vararg places: Address) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            time = System.currentTimeMillis()
        })
        PlacesGeocoder.places = places.toList()
    }

    @Test
    fun openUniOpensTheMiniProgramWithItsPageAndLcId() {
        // Writes and releases a package built by TestHost at version 1.0.0, code 100, so openUNI
        // finds it already installed.
        val wgt = File(app.cacheDir, "a.wgt").apply { writeBytes(TestHost.wgt("1.0.0", 100)) }
        sdk.releaseWgtToRunPathFromePath("__UNI__A", wgt.path) { _, _ -> null }
        // lcId travels as a startup argument, and the page gets "?action=redirect" appended, as
        // the running configuration shows below.
        call("openUNI", JSONObject().fluentPut("uniAppID", "__UNI__A").fluentPut("openPage", "pages/a").fluentPut("lcId", "9"), null)
        assertEquals("__UNI__A", sdk.runningAppid)
        assertEquals("pages/a?action=redirect", sdk.runningConfiguration.path)
        assertEquals("9", sdk.runningConfiguration.arguments.getString("lcId"))
    }

    @Test
    fun openScanSendsTheCodeToTheOpenMiniProgram() {
        // Runs the open test first so that a mini program is running to receive the event.
        openUniOpensTheMiniProgramWithItsPageAndLcId()
        ScanManager.getInstance().registerUniScan(page)
        call("openScan", JSONObject(), null)
        // The code is supplied after the scanner has started; the test then polls the SDK's
        // received qrCodeResult events until the code appears.
        QrManager.getInstance().setNextCode("api_12345")
        waitUntil { sdk.receivedEvents("qrCodeResult").contains("api_12345") }
    }

    @Test
    fun openCameraAnswersTheWatermarkedPhoto() {
        SPUtil.put(app, "user_name", "张老师")
        val answer = Answer()
        call("openCamera", JSONObject().fluentPut("address", "某市某路1号").fluentPut("appName", "考勤"), answer)
        val camera = startedActivity(WatermarkCameraActivity::class.java)
        // the preview starts once its surface exists
        val device = shadowOf(WatermarkCameraActivity::class.java.getDeclaredField("mCamera").apply { isAccessible = true }.get(camera) as Camera)
        // mCamera is private, so reflection reaches the camera for its shadow; before the surface
        // exists, the preview must not be running.
        assertFalse(device.isPreviewing)
        val holder = camera.findViewById<SurfaceView>(com.lorverel.camera.R.id.sv_preview)!!.holder as ShadowSurfaceView.FakeSurfaceHolder
        // Firing surfaceCreated on every registered callback is what starts the preview, and the
        // preview must be bound to that same holder.
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        assertTrue(device.isPreviewing)
        assertSame(holder, device.previewDisplay)
        val watermark = camera.findViewById<android.view.View>(com.lorverel.camera.R.id.watermark_layout)!!
        // The watermark shows the address from the call options and the user name saved through
        // SPUtil before the call.
        assertEquals("某市某路1号", watermark.findViewById<android.widget.TextView>(com.lorverel.camera.R.id.tv_address)!!.text.toString())
        assertEquals("张老师", watermark.findViewById<android.widget.TextView>(com.lorverel.camera.R.id.tv_user_name)!!.text.toString())
        // Switches camera, shoots and confirms; the answer arrives asynchronously and carries the
        // path of a saved photo that must be non-empty.
        camera.findViewById<android.view.View>(com.lorverel.camera.R.id.iv_change_camera)!!.performClick()
        camera.findViewById<android.view.View>(com.lorverel.camera.R.id.iv_take_picture)!!.performClick()
        camera.findViewById<android.view.View>(com.lorverel.camera.R.id.tv_confirm)!!.performClick()
        waitUntil { answer.data.isNotEmpty() }
        assertTrue(File(answer.json().getString("filePath")).length() > 0)
    }

    @Test
    fun aCancelledCameraAnswersNothing() {
        val answer = Answer()
        call("openCamera", JSONObject().fluentPut("address", "某地"), answer)
        val camera = startedActivity(WatermarkCameraActivity::class.java)
        camera.findViewById<android.view.View>(com.lorverel.camera.R.id.tv_cancel)!!.performClick()
        // The cancel click finishes the camera only once the main looper has run its queued work,
        // and the callback must stay empty.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(camera.isFinishing)
        assertTrue(answer.data.isEmpty())
    }

    @Test
    fun openSignatureAnswersTheUploadedPath() {
        val answer = Answer()
        call("OpenSignatureVC", JSONObject(), answer)
        val signature = startedActivity(SignatureActivity::class.java)
        val time = SystemClock.uptimeMillis()
        // Three events at 20, 50 and 80 pixels give the view a stroke; after confirm, the answer's
        // filePath must be something the backend can return as an upload.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
            signature.mBinding.signView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 20f + 30 * i, 20f + 30 * i, 0))
        }
        signature.mBinding.tvSignAffirm.performClick()
        waitUntil { answer.data.isNotEmpty() }
        assertTrue(backend.upload(answer.json().getString("filePath")) != null)
    }

    @Test
    fun locationTrimAnswersThePickedPlaceWithinTheRadius() {
        // The fix is at 30.0, 120.0. The first place is 0.0005 degrees of latitude away, about 55
        // m, and the second is 0.1 degrees away, about 11 km, so with distance 500 only the first
        // should be listed.
        locateAt(30.0, 120.0, place(30.0005, 120.0, "图书馆"), place(30.1, 120.0, "远处"))
        val answer = Answer()
        call("locationTrim", JSONObject().fluentPut("distance", 500), answer)
        val chooser = startedActivity(ChooseAddressActivity::class.java)
        val list = chooser.findViewById<ListView>(com.lorverel.amap.R.id.list_address)!!
        // The list fills only after the fix and geocoding, so the test waits before counting.
        waitUntil { list.adapter.count > 0 }
        assertEquals(1, list.adapter.count)
        shadowOf(list).performItemClick(0)
        waitUntil { answer.data.isNotEmpty() }
        assertEquals(30.0005, answer.json().getDouble("latitude"), 1e-9)
        // The address joins the address line "某市某区图书馆" with the feature name "图书馆", which is why
        // the name appears twice.
        assertEquals("某市某区图书馆图书馆", answer.json().getString("address"))
    }

    @Test
    fun leavingTheChooserBeforeAFixStopsLocating() {
        // locationTrim is called without a distance here, and no fix is ever posted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        call("locationTrim", JSONObject(), Answer())
        val chooser = Robolectric.buildActivity(ChooseAddressActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // Building the chooser registers exactly one location listener, and destroying the chooser
        // before any fix must remove it.
        assertEquals(1, shadowOf(manager).locationUpdateListeners.size)
        chooser.pause().stop().destroy()
        assertTrue(shadowOf(manager).locationUpdateListeners.isEmpty())
    }

    @Test
    fun getAddressNativeAnswersTheGeocodedAddressOrWhatWentWrong() {
        locateAt(30.0, 120.0, place(30.0, 120.0, "教学楼"))
        val answer = Answer()
        call("getAddressNative", JSONObject(), answer)
        waitUntil { answer.data.isNotEmpty() }
        // Here the address is the geocoded address line alone, without the feature name appended
        // as in locationTrim.
        assertEquals("某市某区教学楼", answer.json().getString("address"))

        // With an empty list the geocoder finds nothing, and the module answers an error field
        // instead of an address.
        PlacesGeocoder.places = emptyList()
        val unresolved = Answer()
        call("getAddressNative", JSONObject(), unresolved)
        waitUntil { unresolved.data.isNotEmpty() }
        assertEquals("位置信息解析失败！", unresolved.json().getString("error"))

        // With GPS disabled the error is answered during the call itself, which is why no wait
        // comes before reading it.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val off = Answer()
        call("getAddressNative", JSONObject(), off)
        assertEquals("定位服务未开启，请开启后再使用该功能！", off.json().getString("error"))
    }

    @Test
    fun getAddressAnswersTheAMapFixOrItsError() {
        locateAt(30.0, 120.0, place(30.0, 120.0, "实训楼"))
        // AMap refuses to locate until its privacy policy is agreed (the home screen does that)
        com.amap.api.location.AMapLocationClient.updatePrivacyAgree(page, false)
        val refused = Answer()
        call("getAddress", JSONObject(), refused)
        // With the privacy agreement revoked, the failure answer is already there when the call
        // returns.
        assertEquals("定位失败，请稍后重试！", refused.json().getString("error"))

        // updatePrivacy agrees again, after which the same call yields the geocoded address and
        // the simulated fix's longitude.
        LocationHelper.getInstance().updatePrivacy(page)
        val answer = Answer()
        call("getAddress", JSONObject(), answer)
        waitUntil { answer.data.isNotEmpty() }
        assertEquals("某市某区实训楼", answer.json().getString("address"))
        assertEquals(120.0, answer.json().getDouble("longitude"), 1e-9)
    }

    @Test
    fun locationDistanceIsInMetres() {
        val metres = call("locationDistance", JSONObject().fluentPut("latitude", 30.0).fluentPut("longitude", 120.0)
            .fluentPut("latitude1", 30.01).fluentPut("longitude1", 120.0)) as Float
        // 0.01 degrees of latitude at a fixed longitude is about 1112 m (roughly 111.2 km per
        // degree), so the result is in metres; the 5 m tolerance absorbs the distance model.
        assertEquals(1112f, metres, 5f)
    }
}
