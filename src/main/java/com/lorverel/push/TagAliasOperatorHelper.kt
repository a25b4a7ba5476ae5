/*
 * One shared helper that registers and removes the device's push alias. The user id and school
 * prefix are read from saved preferences at the time of each call.
 */
package com.lorverel.push

import android.content.Context
import android.text.TextUtils
import cn.jpush.android.api.JPushInterface
import com.lorverel.framework.helper.MyAppHelper
import com.lorverel.framework.utils.SPUtil

/**
 * 推送别名：学校前缀（push_type）与用户 id
 */
class TagAliasOperatorHelper private constructor() {

    /**
     * Incremented before each alias call, so each request carries a new sequence number.
     */
    private var mSequence = 0

    fun setPushAlias() {
        val context = MyAppHelper.application
        val userId = SPUtil[context, "user_id", ""] as String
        // Without a saved user id, no alias is set.
        if (TextUtils.isEmpty(userId)) return
        val prefix = SPUtil[context, "push_type", ""] as String
        // E.g. prefix abc and user 42 give abc_42; an empty prefix gives just 42.
        JPushInterface.setAlias(context, ++mSequence, if (TextUtils.isEmpty(prefix)) userId else "${prefix}_$userId")
    }

    fun deletePushAlias(context: Context?) {
        // A null context falls back to the application.
        JPushInterface.deleteAlias(context ?: MyAppHelper.application, ++mSequence)
    }

    companion object {
        private val INSTANCE = TagAliasOperatorHelper()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
