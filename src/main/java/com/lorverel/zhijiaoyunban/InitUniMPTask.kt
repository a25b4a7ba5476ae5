/*
 * Initialises the uni-app mini-program runtime through UniMPHelper, marked to run on the main
 * thread.
 */
package com.lorverel.zhijiaoyunban

import com.lorverel.task.task.Task
import com.lorverel.unimp.UniMPHelper

class InitUniMPTask : Task() {
    override fun run() {
        UniMPHelper.initUniMP()
    }

    override fun runOnMainThread(): Boolean {
        return true
    }
}
