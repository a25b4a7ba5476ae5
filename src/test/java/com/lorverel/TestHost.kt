package com.lorverel

import android.app.Application
import android.os.Looper
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonParser
import com.lorverel.backend.BackendServer
import com.lorverel.framework.R
import com.lorverel.framework.utils.SPUtil
import com.tencent.mmkv.MMKV
import java.io.InputStreamReader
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
        // ARouter keeps its first application across tests: start it again for this one
        listOf(ARouter::class.java, Class.forName("com.alibaba.android.arouter.launcher._ARouter")).forEach {
            it.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
        }
        ARouter.init(app)
        return backend
    }

    fun baseUrl(backend: BackendServer) = "http://127.0.0.1:${backend.port()}/jeecg-boot/"

    /** Runs the main looper until the condition holds. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    fun lastTips(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tip_toast_txt)?.text?.toString()
}
