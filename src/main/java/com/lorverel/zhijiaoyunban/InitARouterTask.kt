/*
 * Sets up ARouter routing at app start on the main thread, with logging and debug mode switched on
 * only in debug builds.
 */
package com.lorverel.zhijiaoyunban

import com.alibaba.android.arouter.launcher.ARouter
import com.lorverel.framework.helper.MyAppHelper
import com.lorverel.task.task.Task

class InitARouterTask : Task() {

    override fun run() {
        // Logging and debug mode are enabled before init so that they are in place when routing is
        // set up.
        if (MyAppHelper.isDebug) {
            ARouter.openLog() // 打印日志
            ARouter.openDebug() // 开启调试模式
        }
        ARouter.init(MyAppHelper.application)
    }

    override fun runOnMainThread(): Boolean {
        return true
    }
}
