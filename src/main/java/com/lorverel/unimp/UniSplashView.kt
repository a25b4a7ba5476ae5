/*
 * Supplies the SDK's splash screen. getSplashView centers the layout_uni_splash view in a new
 * FrameLayout kept in splashView, and onCloseSplash removes that same frame from the root view the
 * SDK passes in.
 */
package com.lorverel.unimp

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView

class UniSplashView : IDCUniMPAppSplashView {

    var splashView: FrameLayout? = null

    override fun getSplashView(context: Context?, appid: String?, path: String?, query: String?): View {
        splashView = if (context != null) FrameLayout(context) else null
        val rootView = View.inflate(context, R.layout.layout_uni_splash, null)
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER
        splashView!!.addView(rootView, params)
        return splashView!!
    }

    override fun onCloseSplash(rootView: ViewGroup) {
        // Removes the frame from the latest getSplashView call, because each call overwrites the
        // field.
        rootView.removeView(splashView)
    }
}
