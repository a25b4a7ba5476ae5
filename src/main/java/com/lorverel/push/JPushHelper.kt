/*
 * Sets up JPush messaging in two stages. initJPush starts the SDK for the whole app, and only once
 * the stored service agreement flag is set. setAliasAndNotification is called later with an
 * activity: it resumes push, registers the alias through TagAliasOperatorHelper, asks the user to
 * enable notifications and installs a custom notification layout. The object keeps no state of its
 * own.
 */
package com.lorverel.push

import android.app.Activity
import android.app.Notification
import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.CustomPushNotificationBuilder
import cn.jpush.android.api.JPushInterface
import com.lorverel.common.view.MessageDialog
import com.lorverel.framework.helper.MyAppHelper
import com.lorverel.framework.utils.SPUtil
import com.lorverel.framework.utils.Utils

object JPushHelper {

    fun initJPush() {
        // The flag is read with default 0 and compared as text, so the SDK starts only when the
        // stored value is something other than "0".
        if (TextUtils.equals(
                SPUtil.get(MyAppHelper.application, "is_read_service_agreement", 0)
                    .toString(),
                "0"
            ).not()
        ) {
            //初始化推送
            JPushInterface.setDebugMode(MyAppHelper.isDebug)    // 调试模式下开启日志
            JCollectionAuth.setAuth(MyAppHelper.application, true)    // 设置是否申请获取设备ID相关权限
            JPushInterface.init(MyAppHelper.application)
        }
    }

    fun setAliasAndNotification(activity: Activity) {
        // Push is resumed before the alias and notification setup that follows.
        JPushInterface.resumePush(activity)
        //设置别名和标签
        TagAliasOperatorHelper.getInstance().setPushAlias()
        //设置通知权限
        setNotificationIsOpen(activity)
        //设置自定义通知
        setCustomNotification(activity)
    }

    private fun setNotificationIsOpen(activity: Activity) {
        // Any result other than 1 counts as notifications being off and shows the prompt.
        if (JPushInterface.isNotificationEnabled(activity) != 1) {
            // Callers must pass a FragmentActivity, because any other Activity makes this cast
            // throw.
            MessageDialog.Builder(activity as FragmentActivity)
                .setTitle("温馨提示")
                .setMessage("您未开启通知开关，有重要提示信息可能收不到，建议您开启")
                .setAutoDismiss(true)
                .setonCancelListener { }
                .setonConfirmListener { JPushInterface.goToAppNotificationSettings(activity) }.show()
        }
    }

    private fun setCustomNotification(context: Context) {
        // 指定定制的 Notification Layout
        val builder = CustomPushNotificationBuilder(
            context,
            R.layout.layout_notitfication, R.id.icon, R.id.title, R.id.text, R.id.time
        )
        builder.statusBarDrawable = Utils.getUtils().getResource("ic_app_logo")
        builder.layoutIconDrawable = Utils.getUtils().getResource("ic_app_logo")
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL or Notification.FLAG_SHOW_LIGHTS //设置为自动消失、闪灯
        builder.notificationDefaults = Notification.DEFAULT_ALL // 设置为铃声、振动、闪灯
        // Registers this builder with JPush under builder id 2.
        JPushInterface.setPushNotificationBuilder(2, builder)
    }
}
