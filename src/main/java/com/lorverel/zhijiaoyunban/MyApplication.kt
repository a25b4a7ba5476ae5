/*
 * Registers UniMPModule with the Weex engine under the name NativeModule. Then it runs five
 * startup tasks through a TaskDispatcher and waits on the dispatcher before onCreate returns.
 */
package com.lorverel.zhijiaoyunban

import com.lorverel.common.BaseApplication
import com.lorverel.framework.log.LogUtil
import com.lorverel.task.dispatcher.TaskDispatcher
import com.lorverel.unimp.UniMPModule
import com.taobao.weex.WXSDKEngine
import com.taobao.weex.common.WXException

class MyApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        /**注册模块**/
        try {
            // If a WXException is thrown, only its stack trace is printed, and startup continues
            // without the module.
            val registerModule = WXSDKEngine.registerModule("NativeModule", UniMPModule::class.java)
            LogUtil.e("registerModule：$registerModule")
        } catch (e: WXException) {
            e.printStackTrace()
        }

        // init gets the application before the instance is created. addTask returns the
        // dispatcher, so the tasks chain into start.
        TaskDispatcher.init(this)
        val dispatcher = TaskDispatcher.createInstance()
        dispatcher.addTask(InitMmkvTask())
            .addTask(InitARouterTask())
            .addTask(InitOKGoTask())
            .addTask(InitUniMPTask())
            .addTask(InitJPushTask())
            .start()
        // await is called after start, so onCreate returns only once await does.
        dispatcher.await()
    }

}
