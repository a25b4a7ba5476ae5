/*
 * Tests the network layer against MockWebServer. It checks that calls go to the stored base_url,
 * and that a login envelope's token is saved and then sent as X-Access-Token. It checks that
 * failure envelopes become ApiException, and that safeApiCallWithResult reports HTTP, parse and
 * TLS failures as code and message. It also covers ExceptionHandler's mapping and the re-login
 * dialog a 401 raises, which clears the session. Each test clears the token and points base_url at
 * a fresh server.
 */
package com.lorverel.network

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.lorverel.common.R
import com.lorverel.common.model.request.User
import com.lorverel.framework.utils.SPUtil
import com.lorverel.network.error.ApiException
import com.lorverel.network.error.ERROR
import com.lorverel.network.error.ExceptionHandler
import com.lorverel.network.error.NoNetWorkException
import com.lorverel.network.manager.ApiManager
import com.lorverel.network.manager.TokenManager
import com.lorverel.network.repository.BaseRepository
import com.lorverel.network.viewmodel.BaseViewModel
import com.tencent.mmkv.MMKV
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NetworkTest {

    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // MMKV is initialised first, then the token is cleared, so each test starts with no token.
        MMKV.initialize(app)
        TokenManager.clearToken()
        server.start()
        // The mock server's port changes per run, so the base URL is stored again in each setUp.
        SPUtil.put(app, "base_url", server.url("/school/jeecg-boot/").toString())
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Builds a server envelope in which success is true only for status "200" and result is raw
     * JSON. For example, envelope("500", "密码错误") gives success false, with code and status both
     * "500".
     */
    private fun envelope(status: String, message: String, token: String = "", result: String = "null") =
        MockResponse().setBody(
            """{"success":${status == "200"},"code":"$status","status":"$status","message":"$message","token":"$token","result":$result}"""
        )

    /**
     * Runs the call through safeApiCallWithResult and keeps what its error callback receives; null
     * means the callback never ran.
     */
    private fun errorOf(block: suspend () -> Any?): Pair<Int, String>? {
        var error: Pair<Int, String>? = null
        runBlocking { BaseViewModel().safeApiCallWithResult({ code, msg -> error = code to msg }) { block() as com.lorverel.network.response.BaseResponse<out Any>? } }
        return error
    }

    @Test
    fun callGoesToTheStoredBaseUrlAndKeepsTheEnvelopeToken() = runBlocking {
        server.enqueue(envelope("200", "登录成功", token = "t-1", result = """{"isonline":1,"rsid":7,"userid":"u1","yhxm":"张三"}"""))
        val user = BaseRepository().requestResponse { ApiManager.api.userLogin(User("zs", "pw")) }
        val login = server.takeRequest()
        // The relative endpoint is resolved under the stored base path.
        assertEquals("/school/jeecg-boot/zhxy/users/login", login.path)
        assertNull(login.getHeader("url_name"))
        assertTrue(login.body.readUtf8().contains("\"username\":\"zs\""))
        assertEquals("张三", user!!.yhxm)
        assertEquals("t-1", TokenManager.getToken())

        server.enqueue(envelope("200", "ok", result = "\"x\""))
        ApiManager.api.loadPortraitData()
        assertEquals("t-1", server.takeRequest().getHeader("X-Access-Token"))
    }

    @Test
    fun failureEnvelopeBecomesItsStatusAndMessage() {
        server.enqueue(envelope("500", "密码错误"))
        try {
            // requestResponse throws on a failure envelope and turns the string code "500" into
            // the errCode 500.
            runBlocking { BaseRepository().requestResponse { ApiManager.api.userLogin(User("zs", "bad")) } }
            fail()
        } catch (e: ApiException) {
            assertEquals(500, e.errCode)
            assertEquals("密码错误", e.errMsg)
        }
        server.enqueue(envelope("500", "密码错误"))
        assertEquals(500 to "密码错误", errorOf { ApiManager.api.userLogin(User("zs", "bad")) })
        // a server that signals the failure by its code alone
        server.enqueue(MockResponse().setBody("""{"success":false,"code":"500","message":"密码错误","result":null}"""))
        // Without a status field, the code alone yields the same pair.
        assertEquals(500 to "密码错误", errorOf { ApiManager.api.userLogin(User("zs", "bad")) })
    }

    @Test
    fun aSchoolServerWhoseCertificateNoAuthorityVouchesForIsRefused() {
        val https = MockWebServer()
        https.start()
        // A self-signed certificate for the server's host that the client does not trust, so the
        // handshake fails and maps to SSL_ERROR.
        val certificate = HeldCertificate.Builder().addSubjectAlternativeName(https.hostName).build()
        https.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
        https.enqueue(envelope("200", "ok", result = "\"x\""))
        SPUtil.put(app, "base_url", https.url("/school/jeecg-boot/").toString())
        assertEquals(ERROR.SSL_ERROR.code, errorOf { ApiManager.api.loadPortraitData() }!!.first)
        https.shutdown()
    }

    @Test
    fun httpAndParseFailuresAreMapped() {
        // A bare HTTP 500 maps to the internal-server-error code and message, and a malformed body
        // maps to the parse-error code.
        server.enqueue(MockResponse().setResponseCode(500))
        assertEquals(ERROR.INTERNAL_SERVER_ERROR.code to ERROR.INTERNAL_SERVER_ERROR.errMsg, errorOf { ApiManager.api.loadPortraitData() })
        server.enqueue(MockResponse().setBody("{not json"))
        assertEquals(ERROR.PARSE_ERROR.code, errorOf { ApiManager.api.loadPortraitData() }!!.first)
    }

    @Test
    fun exceptionHandlerBranches() {
        // Each exception type maps to its ERROR code, while an ApiException keeps its own code,
        // here 42.
        val cases = mapOf(
            ConnectException() to ERROR.NETWORD_ERROR.code,
            NoNetWorkException(ERROR.NETWORD_ERROR) to ERROR.NETWORD_ERROR.code,
            SocketTimeoutException() to ERROR.TIMEOUT_ERROR.code,
            UnknownHostException() to ERROR.UNKNOW_HOST.code,
            SSLException("x") to ERROR.SSL_ERROR.code,
            RuntimeException() to ERROR.UNKNOWN.code,
            ApiException(42, "自定义") to 42
        )
        // The exception's text is the assertion message, so a failure names the case that broke.
        cases.forEach { (e, code) -> assertEquals(e.toString(), code, ExceptionHandler.handleException(e).errCode) }
        // An unmapped exception keeps its own message.
        assertEquals("出错了", ExceptionHandler.handleException(RuntimeException("出错了")).errMsg)
    }

    @Test
    fun unauthorizedAsksToLogInAgainAndClearsTheSession() {
        // Routing is initialised and an activity is running before the call, so the re-login
        // dialog can be shown.
        ARouter.init(app)
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        SPUtil.put(app, "is_login", true)
        TokenManager.saveToken("old")
        server.enqueue(MockResponse().setResponseCode(401))
        // The 401 is reported with 401 as its code, and the dialog is already up when the call
        // returns.
        assertEquals(401, errorOf { ApiManager.api.loadPortraitData() }!!.first)

        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("登录已过期,请重新登录。", dialog.requireViewById<TextView>(R.id.tv_dialog_message_message).text.toString())
        // Confirming clears the login flag and the stored token.
        dialog.requireViewById<TextView>(R.id.tv_dialog_message_confirm).performClick()
        assertFalse(SPUtil[app, "is_login", false] as Boolean)
        assertEquals("", TokenManager.getToken())
    }
}
