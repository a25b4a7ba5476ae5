/*
 * Holds the Application and the debug flag set by init; reading the application before init throws
 * UninitializedPropertyAccessException.
 */
package com.lorverel.framework.helper

import android.app.Application

/**
 * 全局的 Application 与是否调试包
 */
object MyAppHelper {

    private lateinit var mApplication: Application

    private var mIsDebug = false

    fun init(application: Application, isDebug: Boolean) {
        mApplication = application
        mIsDebug = isDebug
    }

    /**
     * The JVM name avoids a clash with getApplication for Java callers.
     */
    @get:JvmName("applicationProperty")
    val application: Application
        get() = mApplication

    fun getApplication(): Application = mApplication

    @get:JvmName("isDebugProperty")
    val isDebug: Boolean
        get() = mIsDebug

    fun isDebug(): Boolean = mIsDebug
}
