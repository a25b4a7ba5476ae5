/*
 * Stores and reads simple values in a private SharedPreferences file, using one fixed file name
 * when none is given. Writes choose the typed put from the value's runtime type, and reads choose
 * the typed get from the type of the default. A key must therefore be read with a default of the
 * same type it was written with. When the context is null, the application from MyAppHelper is
 * used instead.
 */
package com.lorverel.framework.utils

import android.content.Context
import android.content.SharedPreferences
import com.lorverel.framework.helper.MyAppHelper

/**
 * SharedPreferences 存取；读取时按默认值的类型取值
 */
object SPUtil {

    private const val FILE_NAME = "share_data"

    @JvmStatic
    fun put(context: Context?, key: String, value: Any?) = put(context, FILE_NAME, key, value)

    @JvmStatic
    fun put(context: Context?, fileName: String, key: String, value: Any?) {
        val editor = preferences(context, fileName).edit()
        when (value) {
            // A null value deletes the key instead of storing anything.
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply commits asynchronously: the change is visible to readers at once, but reaches disk
        // later.
        editor.apply()
    }

    @JvmStatic
    operator fun get(context: Context?, key: String, default: Any): Any? = get(context, FILE_NAME, key, default)

    @JvmStatic
    operator fun get(context: Context?, fileName: String, key: String, default: Any): Any? {
        val sp = preferences(context, fileName)
        // For example, get(ctx, "k", 0) reads an Int. A Double or any other unsupported default
        // returns null without reading. A key stored as a different type than the default makes
        // the typed getter throw ClassCastException.
        return when (default) {
            is String -> sp.getString(key, default)
            is Int -> sp.getInt(key, default)
            is Boolean -> sp.getBoolean(key, default)
            is Float -> sp.getFloat(key, default)
            is Long -> sp.getLong(key, default)
            else -> null
        }
    }

    @JvmStatic
    fun remove(context: Context?, key: String) {
        preferences(context, FILE_NAME).edit().remove(key).apply()
    }

    private fun preferences(context: Context?, fileName: String): SharedPreferences =
        (context ?: MyAppHelper.getApplication()).getSharedPreferences(fileName, Context.MODE_PRIVATE)
}
