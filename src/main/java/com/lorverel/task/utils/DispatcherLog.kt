/*
 * Forwards non-null messages to LogUtil under the "StartTask" tag; null messages are dropped
 * silently.
 */
package com.lorverel.task.utils

import com.lorverel.framework.helper.MyAppHelper
import com.lorverel.framework.log.LogUtil

object DispatcherLog {
    var isDebug = MyAppHelper.isDebug()

    @JvmStatic
    fun i(msg: String?) {
        msg ?: return
        LogUtil.i(msg, tag = "StartTask")
    }

}
