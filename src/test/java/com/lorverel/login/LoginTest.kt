/*
 * Drives the login screen against a local seeded backend that TestHost starts before each test and
 * that is stopped after it. The logIn extension fills both fields and clicks the button; waitUntil
 * then runs the main looper until the result shows. The tests cover: the session stored on
 * success, the server's error message, local checks of empty fields, skipping the form when
 * already logged in, and the remembered form with its eye and clear buttons. They also cover
 * switching servers from a scanned school code, the hidden address popup, and URL normalisation.
 */
package com.lorverel.login

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.TextView
import cn.bertsir.zbar.QrManager
import com.lorverel.TestHost
import com.lorverel.TestHost.waitUntil
import com.lorverel.backend.BackendServer
import com.lorverel.framework.utils.SPUtil
import com.lorverel.login.login.LoginActivity
import com.lorverel.network.manager.TokenManager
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
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        // Each test gets a freshly seeded server, and base_url is stored pointing at it.
        backend = TestHost.start(app)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun launch() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun LoginActivity.logIn(name: String, password: String) {
        mBinding.loginUserName.setText(name)
        mBinding.loginUserPassword.setText(password)
        mBinding.loginButton.performClick()
    }

    @Test
    fun aGoodPairLogsInStoresTheSessionAndLeaves() {
        val activity = launch()
        activity.logIn("teacher", "123456")
        // Finishing the screen marks success, so the stored keys are checked only after that.
        waitUntil { activity.isFinishing }
        assertEquals(true, SPUtil[app, "is_login", false])
        assertEquals("u1001", SPUtil[app, "user_id", ""])
        assertEquals("2001", SPUtil[app, "personnel_id", ""])
        assertEquals("张老师", SPUtil[app, "user_name", ""])
        assertEquals("sch001", SPUtil[app, "push_type", ""])
        assertTrue(TokenManager.getToken()!!.isNotEmpty())
        // "remember" was not ticked: the password is not kept
        assertEquals("", SPUtil[app, "passWord", ""])
    }

    @Test
    fun aWrongPasswordShowsTheServersMessage() {
        val activity = launch()
        activity.logIn("teacher", "wrong")
        // The tip is the server's message for a wrong password, so the check waits for the reply.
        waitUntil { activity.mBinding.loginResultTip.text.toString() == "用户名或密码错误" }
        assertFalse(activity.isFinishing)
        assertEquals(false, SPUtil[app, "is_login", false])
    }

    @Test
    fun emptyFieldsAreRefusedUnderTheForm() {
        val activity = launch()
        activity.logIn("", "123456")
        // Empty fields are refused before any request, so the tip is already set and no wait is
        // needed.
        assertEquals("请输入用户名", activity.mBinding.loginResultTip.text.toString())
        activity.logIn("teacher", "")
        assertEquals("请输入密码", activity.mBinding.loginResultTip.text.toString())
    }

    @Test
    fun aLoggedInUserIsForwardedAtOnce() {
        SPUtil.put(app, "is_login", true)
        // With is_login already true, setup alone finishes the activity.
        assertTrue(launch().isFinishing)
    }

    @Test
    fun rememberRefillsTheFormAndTheEyeAndClearButtonsWork() {
        SPUtil.put(app, "remember", true)
        SPUtil.put(app, "username", "teacher")
        SPUtil.put(app, "passWord", "123456")
        val binding = launch().mBinding
        // With remember set, the stored password fills the field at launch.
        assertEquals("123456", binding.loginUserPassword.text.toString())
        // The eye toggles the password field: the first click shows the text and the second masks
        // it again.
        binding.loginPasswordEye.performClick()
        assertTrue(binding.loginUserPassword.transformationMethod is HideReturnsTransformationMethod)
        binding.loginPasswordEye.performClick()
        assertTrue(binding.loginUserPassword.transformationMethod is PasswordTransformationMethod)
        // The clear button empties the user-name field.
        binding.loginInputDelete.performClick()
        assertEquals("", binding.loginUserName.text.toString())
    }

    @Test
    fun scanningASchoolCodeSwitchesTheServer() {
        // With base_url removed, the scanned code is the only source of the server address.
        SPUtil.remove(app, "base_url")
        val activity = launch()
        activity.mBinding.ivScan.performClick()
        // After the hxkr: prefix come four &-separated parts: host:port/path, school code, school
        // name, and message status. The assertions read them back as SCH001, the name, and "1".
        QrManager.getInstance().setNextCode("hxkr:127.0.0.1:${backend.port()}/jeecg-boot&SCH001&某某职业技术学院&1")
        waitUntil { SPUtil[app, "app_school_code", ""] == "SCH001" }
        assertEquals(TestHost.baseUrl(backend), SPUtil[app, "base_url", ""])
        assertEquals("某某职业技术学院", activity.mBinding.loginAppName.text.toString())
        assertEquals("1", SPUtil[app, "app_message_status", ""])
        activity.logIn("teacher", "123456")
        waitUntil { activity.isFinishing }
    }

    @Test
    fun sixTapsOpenTheAddressPopupWhichRefusesEmptyAndBareSchemes() {
        val activity = launch()
        repeat(6) { activity.mBinding.layoutLoginLogo.performClick() }
        val popup = ShadowDialog.getLatestDialog()
        val address = popup.requireViewById<EditText>(R.id.et_address)
        val done = popup.requireViewById<TextView>(R.id.tv_comfirm)
        done.performClick()
        assertEquals("请输入地址", TestHost.lastTips())
        address.setText("https://")
        done.performClick()
        // A scheme with no host is refused.
        assertEquals("请输入正确的登录链接", TestHost.lastTips())
        address.setText("school.example:8080")
        done.performClick()
        assertEquals("http://school.example:8080/jeecg-boot/", SPUtil[app, "base_url", ""])
        assertFalse(popup.isShowing)
    }

    @Test
    fun changeBaseUrlNormalisesTheAddress() {
        val activity = launch()
        mapOf(
            "school.example" to "http://school.example/jeecg-boot/",
            "https://school.example/jeecg-boot" to "https://school.example/jeecg-boot/",
            "http://school.example/" to "http://school.example/jeecg-boot/",
            "http://school.example/jeecg-boot/" to "http://school.example/jeecg-boot/"
        ).forEach { (typed, stored) ->
            activity.changeBaseUrl(typed)
            assertEquals(stored, SPUtil[app, "base_url", ""])
        }
    }
}
