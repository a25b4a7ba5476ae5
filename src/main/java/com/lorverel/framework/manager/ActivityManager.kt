/*
 * Ordered list of live activities, with the most recently created one last.
 */
package com.lorverel.framework.manager

import android.app.Activity

/**
 * 打开中的 Activity 栈（由 BaseApplication 的生命周期回调维护）
 */
object ActivityManager {

    /**
     * Changed only from activity lifecycle callbacks, which run on the main thread.
     */
    private val mActivities = mutableListOf<Activity>()

    fun push(activity: Activity) {
        mActivities.add(activity)
    }

    fun pop(activity: Activity) {
        mActivities.remove(activity)
    }

    fun top(): Activity? = mActivities.lastOrNull()

    fun finishAllActivity(callback: (() -> Unit)? = null) {
        // Iterates a copy, so pop calls cannot change the list mid-loop; the callback runs right
        // after finish is requested, before the activities are destroyed.
        mActivities.toList().forEach { it.finish() }
        callback?.invoke()
    }
}
