/*
 * Sets up MMKV key-value storage at startup on the I/O executor. Log detail depends on the build
 * type, and the storage root directory is logged. The task declares no dependencies and reports
 * that it must be waited on.
 */
package com.lorverel.zhijiaoyunban

import com.lorverel.framework.helper.MyAppHelper
import com.lorverel.framework.log.LogUtil
import com.lorverel.task.task.Task
import com.lorverel.task.utils.DispatcherExecutor
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import java.util.concurrent.ExecutorService

class InitMmkvTask : Task() {

    /**
     * The empty list means no other task has to finish before this one.
     */
    override fun dependsOn(): MutableList<Class<out Task?>> {
        return arrayListOf()
    }

    override fun runOn(): ExecutorService? {
        return DispatcherExecutor.getIOExecutor()
    }

    override fun run() {
        // initialize returns the root directory that MMKV stores its files in.
        var rootDir = MMKV.initialize(MyAppHelper.application)
        MMKV.setLogLevel(if (MyAppHelper.isDebug) MMKVLogLevel.LevelDebug else MMKVLogLevel.LevelError)
        LogUtil.d("mmkv root: $rootDir", tag = "MMKV")
    }

    override fun needWait(): Boolean {
        return true
    }
}
