/*
 * Exits the given activity on a second back press within two seconds; the first press only shows a
 * tip. The press time is shared by all callers.
 */
package com.lorverel.framework.utils

import android.app.Activity
import com.lorverel.framework.R
import com.lorverel.framework.toast.TipsToast

/**
 * 两秒内连按两次返回键退出
 */
object AppExit {

    private const val EXIT_INTERVAL = 2000L

    private var mLastPressTime = 0L

    fun onBackPressed(
        activity: Activity,
        tipCallback: () -> Unit = { TipsToast.showTips(activity.getString(R.string.base_app_exit_one_more_press)) },
        exitCallback: () -> Unit = {}
    ) {
        val now = System.currentTimeMillis()
        // With a press at 10,000 ms and another at 11,500 ms, the gap of 1500 is within 2000, so
        // the activity finishes; a first press compares against 0 and always shows the tip.
        if (now - mLastPressTime > EXIT_INTERVAL) {
            mLastPressTime = now
            tipCallback()
        } else {
            // Reset so the next press starts a new pair.
            mLastPressTime = 0L
            exitCallback()
            activity.finish()
        }
    }
}
