/*
 * Checks the push helper against the JPush SDK. The SDK starts only once the service-agreement
 * flag is stored through SPUtil. The home-screen call builds the alias from the push type and the
 * user id, and installs the custom notification layout. With notifications off, it also shows a
 * dialog whose confirm button opens the app's notification settings. Deleting the alias through
 * TagAliasOperatorHelper clears it again.
 */
package com.lorverel.push

import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cn.jpush.android.api.CustomPushNotificationBuilder
import cn.jpush.android.api.JPushInterface
import com.lorverel.common.R
import com.lorverel.framework.utils.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class JPushHelperTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun pushStartsOnlyAfterConsent() {
        // The first call comes before any consent is stored and must leave the SDK uninitialised;
        // the second call follows writing the flag, which shows the flag is what gates the start.
        JPushHelper.initJPush()
        assertFalse(JPushInterface.isInitialized(app))
        SPUtil.put(app, "is_read_service_agreement", 1)
        JPushHelper.initJPush()
        assertTrue(JPushInterface.isInitialized(app))
    }

    @Test
    fun theHomeScreenSetsTheAliasAsksForNotificationsAndLogoutDeletesTheAlias() {
        SPUtil.put(app, "user_id", "u1001")
        SPUtil.put(app, "push_type", "sch001")
        // Notifications are turned off so that setAliasAndNotification takes the branch that asks
        // the user to enable them, which is where the dialog clicked below comes from.
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        JPushHelper.setAliasAndNotification(activity)
        // The alias is the push type, an underscore, then the user id: "sch001" and "u1001" give
        // "sch001_u1001".
        assertEquals("sch001_u1001", JPushInterface.getAlias(app))
        // The cast to CustomPushNotificationBuilder fails unless builder id 2 was registered as
        // the custom builder with the module's layout.
        val builder = JPushInterface.getPushNotificationBuilder(2) as CustomPushNotificationBuilder
        assertEquals(com.lorverel.push.R.layout.layout_notitfication, builder.layout)
        ShadowDialog.getLatestDialog().requireViewById<TextView>(R.id.tv_dialog_message_confirm).performClick()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).nextStartedActivity.action)

        TagAliasOperatorHelper.getInstance().deletePushAlias(activity)
        assertNull(JPushInterface.getAlias(app))
    }
}
