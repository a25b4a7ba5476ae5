// The host's part of starting the app, with Robolectric standing in for Android: it starts the server stand-in,
// points the app's school address at it, boots the real MyApplication, starts the launcher activity and then
// each activity the app asks for, and for every screen (and dialog) it shows writes a PNG screenshot and prints
// the visible texts. It steps through nothing a user would do.
// Run: mvn -B -q verify -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false [-Dhost.port=8080]
package com.lorverel.host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonParser
import com.lorverel.backend.BackendServer
import com.lorverel.framework.utils.SPUtil
import java.io.File
import java.io.InputStreamReader
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppHost {

    private val out = File(System.getProperty("host.out", "target/screens")).apply { mkdirs() }
    private var shot = 0

    @Test
    fun start() {
        val backend = BackendServer(Integer.getInteger("host.port", 0))
        BackendServer::class.java.getResourceAsStream("/seed.json")!!.use {
            backend.seed(JsonParser.parseReader(InputStreamReader(it, Charsets.UTF_8)).asJsonObject)
        }
        backend.start()
        val app = RuntimeEnvironment.getApplication()
        SPUtil.put(app, "base_url", "http://127.0.0.1:${backend.port()}/jeecg-boot/")
        println("server stand-in on http://127.0.0.1:${backend.port()}/jeecg-boot/")

        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var next: Intent? = launcher
        var screens = 0
        while (next != null && screens < 5) {
            val activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
                .setup().get()
            screens++
            show(activity.window.decorView, activity.javaClass.simpleName)
            ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach {
                show(it.window!!.decorView, activity.javaClass.simpleName + "-dialog")
            }
            next = waitForNextActivity(activity)
        }
        backend.stop()
    }

    // what the app asks the host to start next, while the current screen waits (a splash's timer, say)
    private fun waitForNextActivity(activity: Activity): Intent? {
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun show(root: View, name: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(out, "%02d-%s.png".format(++shot, name))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== $name  ($file)")
        texts(root).forEach { println("   $it") }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
