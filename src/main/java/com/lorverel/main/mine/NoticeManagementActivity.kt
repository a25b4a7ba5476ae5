/*
 * Shows whether the app's notifications are on, and opens the system notification settings for the
 * app when the settings row is tapped.
 */
package com.lorverel.main.mine

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorverel.main.R

/**
 * 通知管理：应用通知是否开启，及打开系统通知设置
 */
@Route(path = "/main/activity/notice_management")
class NoticeManagementActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notice_management)
        // The caller may pass a title in the name extra; without it the default title is used.
        title = intent.getStringExtra("name") ?: "通知管理"
        findViewById<TextView>(R.id.tv_notice_setting)!!.setOnClickListener {
            JPushInterface.goToAppNotificationSettings(this)
        }
    }

    /**
     * The status is read here rather than in onCreate so that it refreshes when the user returns
     * from the system settings screen.
     */
    override fun onResume() {
        super.onResume()
        // Any value other than 1 is shown as off.
        findViewById<TextView>(R.id.tv_notice_status)!!.text =
            if (JPushInterface.isNotificationEnabled(this) == 1) "通知已开启" else "通知未开启，重要提示信息可能收不到"
    }
}
