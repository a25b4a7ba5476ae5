/*
 * Lets an activity's layout extend under the status bar and makes that bar transparent, so the
 * content shows through it. The stable-layout flag keeps the insets fixed while the system bars
 * change.
 */
package com.lorverel.framework.utils

import android.app.Activity
import android.graphics.Color
import android.view.View

/**
 * 沉浸式状态栏：内容延伸到状态栏下
 */
object StatusBarSettingHelper {

    @Suppress("DEPRECATION")
    fun setStatusBarTranslucent(activity: Activity) {
        activity.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        activity.window.statusBarColor = Color.TRANSPARENT
    }
}
