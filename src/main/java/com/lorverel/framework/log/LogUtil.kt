/*
 * Thin wrappers over android.util.Log that use the tag "LogUtil" when no tag is given.
 */
package com.lorverel.framework.log

import android.util.Log

/**
 * 日志工具
 */
object LogUtil {

    private const val TAG = "LogUtil"

    @JvmOverloads
    fun i(message: String, throwable: Throwable? = null, tag: String? = null) {
        Log.i(tag ?: TAG, message, throwable)
    }

    @JvmOverloads
    fun d(message: String, throwable: Throwable? = null, tag: String? = null) {
        Log.d(tag ?: TAG, message, throwable)
    }

    @JvmOverloads
    fun e(message: String, throwable: Throwable? = null, tag: String? = null) {
        Log.e(tag ?: TAG, message, throwable)
    }

    fun e(throwable: Throwable?) {
        // A null throwable or a null message logs an empty message.
        Log.e(TAG, throwable?.message ?: "", throwable)
    }
}
