/*
 * Makes the status bar transparent and shifts a header view down by the status bar height so its
 * content is not covered.
 */
package com.lorverel.framework.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * 透明状态栏，以及给标题栏留出状态栏的高度
 */
object StatusBarUtil {

    fun setTransparentForWindow(activity: Activity) {
        StatusBarSettingHelper.setStatusBarTranslucent(activity)
    }

    fun setPaddingTop(context: Context?, view: View) {
        // Falls back to the view's own context when none is passed.
        val statusBarHeight = getStatusBarHeight(context ?: view.context)
        val params = view.layoutParams
        // Only a fixed positive height is grown; MATCH_PARENT (-1) and WRAP_CONTENT (-2) stay as
        // they are. For example, a 56px bar with a 24px status bar becomes 80px with 24px of extra
        // top padding. Each call adds the offset again.
        if (params != null && params.height > 0) {
            params.height += statusBarHeight
            view.layoutParams = params
        }
        view.setPadding(view.paddingLeft, view.paddingTop + statusBarHeight, view.paddingRight, view.paddingBottom)
    }

    private fun getStatusBarHeight(context: Context): Int {
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // A missing system dimension yields 0, leaving the view unchanged.
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }
}
