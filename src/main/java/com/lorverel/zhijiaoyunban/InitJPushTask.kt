/*
 * Starts JPush as a startup task that reports it does not need to be waited on.
 */
package com.lorverel.zhijiaoyunban

import com.lorverel.push.JPushHelper
import com.lorverel.task.task.Task

class InitJPushTask: Task() {
    override fun run() {
        JPushHelper.initJPush()
    }

    public override fun needWait(): Boolean {
        return false
    }
}
