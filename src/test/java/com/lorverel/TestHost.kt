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
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.io.InputStreamReader
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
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
        BackendServer::class.java.getResourceAsStream("/seed.json")!!.use {
            backend.seed(JsonParser.parseReader(InputStreamReader(it, Charsets.UTF_8)).asJsonObject)
        }
        backend.start()
        SPUtil.put(app, "base_url", baseUrl(backend))
        MMKV.initialize(app)
        restartARouter(app)
        return backend
    }

    /** ARouter keeps the first test's application in its statics: start it again for this test's one. */
    fun restartARouter(app: Application) {
        listOf(ARouter::class.java, Class.forName("com.alibaba.android.arouter.launcher._ARouter")).forEach {
            it.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
        }
        ARouter.init(app)
    }

    fun baseUrl(backend: BackendServer) = "http://127.0.0.1:${backend.port()}/jeecg-boot/"

    /** Runs the main looper until the condition holds. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // the main thread's clock moves on as real time does, so delayed work comes due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /** Logs the seeded teacher in and stores what the login screen stores, so that calls carry a token. */
    fun logIn(app: Application) {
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
            it.write("""{"version":{"name":"$version","code":$code}}""".toByteArray())
            it.putNextEntry(ZipEntry("pages/index/index.js"))
            it.write("page".toByteArray())
        }
        return bytes.toByteArray()
    }

    /** The view of a list's row, scrolled to and laid out as the screen would. */
    fun RecyclerView.row(position: Int): View {
        shadowOf(Looper.getMainLooper()).idle()
        scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        if (isLayoutRequested || findViewHolderForAdapterPosition(position) == null) {
            // a list inside a list is laid out by its parent row: lay it out at its own size
            measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            layout(left, top, right, top + measuredHeight)
        }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Every tip shown so far, oldest first. */
    fun shownTips(): List<String> = shadowOf(RuntimeEnvironment.getApplication()).shownToasts
        .mapNotNull { it.view?.findViewById<TextView>(R.id.tip_toast_txt)?.text?.toString() }

    fun lastTips(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tip_toast_txt)?.text?.toString()
}
