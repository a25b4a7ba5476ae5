// Stand-in for JPush (not served): how a push message is shown as a notification.
package cn.jpush.android.api;

public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;
}
