/*
 * Builds notifications on a single low-importance channel. Optional extras are kept in fields set
 * through chained setters, then read when getNotification runs. Each setter returns the same
 * instance, so one configuration is reused by every later build until it is changed.
 * clearNotification cancels every notification the app has posted, not only those built here.
 */
package com.lorverel.framework.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat

/**
 * 通知栏消息
 */
class NotificationUtil(private val context: Context) {

    /**
     * Stays null until set; a null intent or view is simply not applied to the builder.
     */
    private var mContentIntent: PendingIntent? = null
    private var mContent: RemoteViews? = null
    private var mFlags = 0
    private var mOnlyAlertOnce = false

    fun getManager(): NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun setContentIntent(intent: PendingIntent?): NotificationUtil = apply { mContentIntent = intent }

    fun setContent(remoteViews: RemoteViews?): NotificationUtil = apply { mContent = remoteViews }

    fun setFlags(flags: Int): NotificationUtil = apply { mFlags = flags }

    fun setOnlyAlertOnce(onlyAlertOnce: Boolean): NotificationUtil = apply { mOnlyAlertOnce = onlyAlertOnce }

    fun getNotification(title: String, content: String, smallIcon: Int): Notification {
        // Channels exist only from API 26. Creating the same channel id again on each build does
        // not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getManager().createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW)
            )
        }
        // The channel id is passed to the builder on every API level; below API 26 it has no
        // effect.
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(content)
            .setSmallIcon(smallIcon)
            .setOnlyAlertOnce(mOnlyAlertOnce)
        // The content intent and custom view are applied only when they have been set, leaving the
        // builder defaults otherwise.
        mContentIntent?.let { builder.setContentIntent(it) }
        mContent?.let { builder.setContent(it) }
        // Caller flags are OR-ed onto the flags the builder produced rather than replacing them.
        // For example, setFlags(Notification.FLAG_NO_CLEAR) keeps the builder's bits and adds that
        // one.
        return builder.build().apply { flags = flags or mFlags }
    }

    fun clearNotification() {
        getManager().cancelAll()
    }

    companion object {
        private const val CHANNEL_ID = "app_notification"
        private const val CHANNEL_NAME = "通知"
    }
}
