package com.lorverel

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonParser
import com.lorverel.backend.BackendServer
import com.lorverel.framework.R
import com.lorverel.framework.utils.SPUtil
import com.tencent.mmkv.MMKV
import com.lorverel.common.model.request.User
import com.lorverel.network.manager.ApiManager
import com.lorverel.network.repository.BaseRepository
import com.lorverel.unimp.UniMPHelper
import com.lzy.okgo.OkGo
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.net.Proxy
import java.time.Duration
import java.io.InputStreamReader
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * What the device and the program's start do for the tests: the server stand-in with its seed, the school's
 * base URL, MMKV and ARouter started for this test's application, and waiting for the main thread.
 */
object TestHost {

    fun start(app: Application): BackendServer {
        val backend = BackendServer(0)
        // The server is seeded before it starts, so no request reaches it empty.
        BackendServer::class.java.getResourceAsStream("/seed.json")!!.use {
            backend.seed(JsonParser.parseReader(InputStreamReader(it, Charsets.UTF_8)).asJsonObject)
        }
        backend.start()
        // The base URL is stored before any screen or client reads it.
        SPUtil.put(app, "base_url", baseUrl(backend))
        MMKV.initialize(app)
        restartARouter(app)
        return backend
    }

    /** ARouter keeps the first test's application in its statics: start it again for this test's one. */
    fun restartARouter(app: Application) {
        // Both classes keep a static hasInit flag, and both are cleared so init runs again for
        // this application.
        listOf(ARouter::class.java, Class.forName("com.alibaba.android.arouter.launcher._ARouter")).forEach {
            it.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
        }
        ARouter.init(app)
    }

    /**
     * This has the same shape the app stores: it ends in /jeecg-boot/ with the trailing slash.
     */
    fun baseUrl(backend: BackendServer) = "http://127.0.0.1:${backend.port()}/jeecg-boot/"

    /** Runs the main looper until the condition holds. */
    fun waitUntil(condition: () -> Boolean) {
        // The wait gives up after ten seconds of wall time. A condition that already holds returns
        // without idling.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // the main thread's clock moves on as real time does, so delayed work comes due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            check(System.currentTimeMillis() < end) { "timed out" }
            // The real sleep lets background threads progress and the wall clock advance for the
            // next idleFor.
            Thread.sleep(10)
        }
    }

    /** Logs the seeded teacher in and stores what the login screen stores, so that calls carry a token. */
    fun logIn(app: Application) {
        // runBlocking makes the token come back before the session keys are written. The values
        // are the seeded teacher's.
        runBlocking { BaseRepository().requestResponse { ApiManager.api.userLogin(User("teacher", "123456")) } }
        SPUtil.put(app, "is_login", true)
        SPUtil.put(app, "user_id", "u1001")
        SPUtil.put(app, "personnel_id", "2001")
        SPUtil.put(app, "user_name", "张老师")
        SPUtil.put(app, "username", "teacher")
    }

    /** The privacy consent given, and the mini-program host started as the splash starts it then. */
    fun consent(app: Application) {
        SPUtil.put(app, "is_read_service_agreement", 1)
        UniMPHelper.initUniMP()
    }

    /** A mini program's .wgt package: a zip with its manifest. */
    fun wgt(version: String, code: Int): ByteArray {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use {
            it.putNextEntry(ZipEntry("manifest.json"))
            // For example, wgt("1.0.0", 100) writes {"version":{"name":"1.0.0","code":100}}.
            it.write("""{"version":{"name":"$version","code":$code}}""".toByteArray())
            it.putNextEntry(ZipEntry("pages/index/index.js"))
            it.write("page".toByteArray())
        }
        return bytes.toByteArray()
    }

    /** The view of a list's row, scrolled to and laid out as the screen would. */
    fun RecyclerView.row(position: Int): View {
        // Idling before the scroll applies pending adapter changes, and idling after it runs the
        // scroll's layout pass.
        shadowOf(Looper.getMainLooper()).idle()
        scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        if (isLayoutRequested || findViewHolderForAdapterPosition(position) == null) {
            // a list inside a list is laid out by its parent row: lay it out at its own size
            measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            layout(left, top, right, top + measuredHeight)
        }
        // Throws if the position still has no holder after layout.
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Every tip shown so far, oldest first. */
    fun shownTips(): List<String> = shadowOf(RuntimeEnvironment.getApplication()).shownToasts
        .mapNotNull { it.view?.findViewById<TextView>(R.id.tip_toast_txt)?.text?.toString() }

    fun lastTips(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tip_toast_txt)?.text?.toString()

    /**
     * The update service's host reached through proxies on this machine: plain requests go to the stand-in, https
     * ones through a tunnel whose end holds a certificate for that host from an authority the device trusts.
     */
    class UpdateService(backend: BackendServer) : Closeable {
        val tunnel = MockWebServer()
        // The app's client is kept so close can put it back.
        private val appClient = OkGo.getInstance().okHttpClient

        init {
            // Plain http to any host goes through the test server as proxy, with the full URL in
            // the request.
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", backend.port().toString())
            // A new authority for each instance. Its 0 allows no intermediate CAs, only leaf
            // certificates.
            val authority = HeldCertificate.Builder().certificateAuthority(0).build()
            val host = HeldCertificate.Builder().addSubjectAlternativeName("api.bq04.com").signedBy(authority).build()
            // The true makes the tunnel act as a proxy: it expects CONNECT before the TLS
            // handshake.
            tunnel.useHttps(HandshakeCertificates.Builder().heldCertificate(host).build().sslSocketFactory(), true)
            tunnel.protocols = listOf(Protocol.HTTP_1_1)
            tunnel.dispatcher = object : Dispatcher() {
                // NO_PROXY keeps the proxy properties set here from applying to the forwarded
                // call.
                private val client = OkHttpClient.Builder().proxy(Proxy.NO_PROXY).build()

                // the tunnel opens on CONNECT; each request in it goes on to the stand-in under its own host name
                override fun peek() = MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)

                override fun dispatch(request: RecordedRequest): MockResponse {
                    if (request.method == "CONNECT") return peek()
                    // The client's Host header is carried along, since it is the only sign of
                    // which host was asked for.
                    val forwarded = Request.Builder().url("http://127.0.0.1:${backend.port()}${request.path}")
                        .header("Host", request.getHeader("Host")!!).build()
                    client.newCall(forwarded).execute().use {
                        // Only the code, Content-Type and body are passed back. A missing
                        // Content-Type becomes an empty one.
                        return MockResponse().setResponseCode(it.code).setHeader("Content-Type", it.header("Content-Type", "")!!)
                            .setBody(it.body!!.string())
                    }
                }
            }
            tunnel.start()
            // The https proxy can only be set after the tunnel starts and its port is known.
            System.setProperty("https.proxyHost", "127.0.0.1")
            System.setProperty("https.proxyPort", tunnel.port.toString())
            val trusted = HandshakeCertificates.Builder().addTrustedCertificate(authority.certificate).build()
            // newBuilder keeps the app client's other settings and only adds trust in this
            // authority.
            OkGo.getInstance().setOkHttpClient(appClient.newBuilder().sslSocketFactory(trusted.sslSocketFactory(), trusted.trustManager).build())
        }

        // Undoes init: the client, then the properties, then the tunnel.
        override fun close() {
            OkGo.getInstance().setOkHttpClient(appClient)
            listOf("http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort").forEach { System.clearProperty(it) }
            tunnel.shutdown()
        }
    }
}
