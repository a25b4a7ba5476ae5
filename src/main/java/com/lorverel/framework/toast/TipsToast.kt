/*
 * Shows short, centered toasts with a custom layout. Only one toast is kept at a time, because a
 * new message cancels the previous toast. init must run first so the layout can be inflated.
 */
package com.lorverel.framework.toast

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.lorverel.framework.R

/**
 * 自定义布局的提示 Toast
 */
object TipsToast {

    private lateinit var mContext: Application

    private var mToast: Toast? = null

    fun init(application: Application) {
        mContext = application
    }

    fun showTips(msg: String?) {
        // Null or empty messages are ignored.
        if (msg.isNullOrEmpty()) return
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Calls from other threads are re-posted to the main thread, where the view and the
            // toast are created.
            Handler(Looper.getMainLooper()).post { showTips(msg) }
            return
        }
        val view = LayoutInflater.from(mContext).inflate(R.layout.widget_tips_toast, null)
        view.requireViewById<TextView>(R.id.tip_toast_txt).text = msg
        // Cancelling the old toast lets quick messages replace each other instead of queueing.
        mToast?.cancel()
        @Suppress("DEPRECATION")
        mToast = Toast(mContext).apply {
            duration = Toast.LENGTH_SHORT
            this.view = view
            setGravity(Gravity.CENTER, 0, 0)
            show()
        }
    }
}
