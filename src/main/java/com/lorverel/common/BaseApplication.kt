/*
 * Sets up process-wide helpers at app start and keeps ActivityManager's list in step with activity
 * lifecycles. onCreate initializes MyAppHelper and TipsToast before any activity is created, so
 * code running later can use them. Each created activity is pushed and each destroyed one is
 * removed, which ActivityManager.top and ScanManager depend on.
 */
package com.lorverel.common

import android.app.Activity
import android.app.Application
import android.content.pm.ApplicationInfo
import android.os.Bundle
import com.lorverel.framework.helper.MyAppHelper
import com.lorverel.framework.manager.ActivityManager
import com.lorverel.framework.toast.TipsToast
import io.dcloud.feature.sdk.Interface.IUniMP

/**
 * Application基类：初始化全局帮助类，维护 Activity 栈
 */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Debug mode comes from the FLAG_DEBUGGABLE bit of the installed app, not from a build
        // constant.
        MyAppHelper.init(this, (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        TipsToast.init(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Pushed in creation order, so the newest activity ends up last and is the one top
                // returns.
                ActivityManager.push(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                // Removed by identity, wherever it sits in the list.
                ActivityManager.pop(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    companion object {
        // 当前打开的小程序
        var mUniMP: IUniMP? = null
    }
}
