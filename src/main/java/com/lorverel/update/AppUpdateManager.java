/*
 * A single shared instance checks a remote release record for a newer build and, if one exists,
 * asks for storage permission, then installs a package already on disk or downloads one while
 * showing a progress notification. checkAppUpdate must run first, because it stores the activity,
 * the auto-download flag and the package name that the later steps read. The flow runs through the
 * check's success callback, then checkDownloadPermissions, startDownloadApk and downloadApk,
 * ending with the system installer. isDownloading blocks new checks from the start of a download
 * until its success or error callback.
 */
package com.lorverel.update;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lorverel.common.dialog.DialogUtil;
import com.lorverel.common.model.response.FirUpdateBean;
import com.lorverel.common.view.MessageDialog;
import com.lorverel.framework.log.LogUtil;
import com.lorverel.framework.manager.ActivityManager;
import com.lorverel.framework.toast.TipsToast;
import com.lorverel.framework.utils.CommonUtil;
import com.lorverel.framework.utils.NotificationUtil;
import com.lorverel.framework.utils.SPUtil;
import com.lorverel.framework.utils.Utils;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.List;

public class AppUpdateManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference
     * before the constructor has finished.
     */
    private static volatile AppUpdateManager mInstance;

    /**
     * Read from preferences in checkAppUpdate and passed to UpdateUtil to build the local save
     * path, so it is null until a check has run.
     */
    private String mApkName;

    /**
     * The context for dialogs, version lookups and installs; setNotification may replace it with
     * whichever FragmentActivity is on top.
     */
    private FragmentActivity mActivity;
    /**
     * Set in downloadApk and cleared in either download callback; while it is true, checkAppUpdate
     * returns without checking.
     */
    private boolean isDownloading;
    /**
     * When true, a newer build downloads without a prompt, and the "already latest" and error
     * toasts are not shown.
     */
    private boolean isAutoDownload;
    private final boolean isFir = true;

    private final AppUpdateRepository mRepository;

    private AppUpdateManager() {
        mRepository = new AppUpdateRepository();
    }

    public static AppUpdateManager getInstance() {
        if (mInstance == null) {
            synchronized (AppUpdateManager.class) {
                if (mInstance == null) {
                    mInstance = new AppUpdateManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Always returns the save path, but first deletes the file there unless it parses as a package
     * newer than the installed one. For example, with version 120 installed, a saved 120 is
     * deleted and a saved 121 is kept. After this call, an existing file therefore means a usable
     * newer package.
     */
    public String checkDeleteOldApk() {
        String apkDownSavePath = UpdateUtil.getLocalApkDownSavePath(mActivity, mApkName);
        if (mActivity != null) {
            LogUtil.INSTANCE.i("AppUpdateManager-checkDeleteOldApk：" + apkDownSavePath);
            PackageInfo downPackageInfo = mActivity.getPackageManager().getPackageArchiveInfo(apkDownSavePath, PackageManager.GET_ACTIVITIES);
            if (downPackageInfo != null) {

                long downVersionCode;
                // getLongVersionCode exists only from API 28; older releases expose only the int
                // field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    downVersionCode = downPackageInfo.getLongVersionCode();
                } else {
                    downVersionCode = downPackageInfo.versionCode;
                }

                LogUtil.INSTANCE.i("AppUpdateManager-checkDeleteOldApk：" + downVersionCode);
                // Drop a downloaded package that is not newer than the installed app
                if (downVersionCode <= Long.parseLong(CommonUtil.getVersionCode(mActivity))) {
                    UpdateUtil.deleteFile(apkDownSavePath);
                }

            } else {
                // No package info means the file is absent or cannot be read as an APK, such as a
                // partial download, so it is removed.
                UpdateUtil.deleteFile(apkDownSavePath);
            }
        }
        return apkDownSavePath;
    }

    /**
     * A null activity makes the call do nothing.
     */
    public void checkAppUpdate(FragmentActivity activity, boolean isAutoDown) {
        this.mActivity = activity;
        this.isAutoDownload = isAutoDown;
        if (mActivity != null) {
            // Falls back to the fixed default name when the preference has never been set.
            mApkName = (String) SPUtil.get(mActivity, "app_school_name", "职教云办");

            LogUtil.INSTANCE.i("AppUpdateManager-checkUpdate： start----------------------------");

            if (isDownloading) {
                LogUtil.INSTANCE.i("AppUpdateManager-checkUpdate： 正在下载新版本");
                return;
            }

            if (!CommonUtil.isConn(mActivity)) {
                LogUtil.INSTANCE.i("AppUpdateManager-checkUpdate： 网络未开启");
                TipsToast.INSTANCE.showTips("请先打开网络连接");
                return;
            }

            startCheckUpdate();
        }
    }

    private void startCheckUpdate() {
        if (isFir) {
            LogUtil.INSTANCE.i("AppUpdateManager-checkUpdate：Fir更新检测");
            checkUpdateFormFir();
        } else {
            LogUtil.INSTANCE.i("AppUpdateManager-checkUpdate：服务器更新检测");
            checkUpdateFormServer();
        }
    }

    private void checkUpdateFormServer() {

    }

    /**
     * Parses the response body with Gson; a missing build number or install URL ends the check
     * silently, with no toast even for a manual check.
     */
    private void checkUpdateFormFir() {
        mRepository.checkUpdateFromFir("YOUR_FIR_APP_ID",
                "YOUR_FIR_API_TOKEN",
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        Gson gson = new Gson();
                        FirUpdateBean firUpdateBean = gson.fromJson(response.body(), new TypeToken<FirUpdateBean>() {
                        }.getType());
                        if (firUpdateBean == null
                                || TextUtils.isEmpty(firUpdateBean.getMBuild())
                                || TextUtils.isEmpty(firUpdateBean.getMInstallUrl())) {
                            return;
                        }

                        // Both values are compared as numbers: a server build of "125" against a
                        // local "123" continues to the permission step, while equal values count
                        // as up to date.
                        long serverVersion = Long.parseLong(firUpdateBean.getMBuild());
                        long localVersion = Long.parseLong(CommonUtil.getVersionCode(mActivity));
                        LogUtil.INSTANCE.i("AppUpdateManager-serverVersion： " + serverVersion);
                        LogUtil.INSTANCE.i("AppUpdateManager-localVersion： " + localVersion);

                        if (serverVersion > localVersion) {
                            String changelog = firUpdateBean.getMChangelog();
                            if (TextUtils.isEmpty(changelog)) {
                                changelog = "修复已知问题，优化云办公功能";
                            }
                            String installUrl = firUpdateBean.getMInstallUrl();
                            checkDownloadPermissions(changelog, installUrl);

                        } else {
                            // Only a manual check tells the user there is nothing new.
                            if (!isAutoDownload) {
                                TipsToast.INSTANCE.showTips("已是最新版本！");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.INSTANCE.e("AppUpdateManager： " + response.getException());
                        // Errors are shown only for manual checks, and only when the response
                        // carries a message.
                        if (!isAutoDownload && !TextUtils.isEmpty(response.message())) {
                            TipsToast.INSTANCE.showTips(response.message());
                        }
                    }
                });
    }

    /**
     * The interceptor shows an explanatory dialog first, and the system permission request starts
     * only from that dialog's button. The download continues only if every requested permission is
     * granted.
     */
    private void checkDownloadPermissions(String changelog, String installUrl) {
        LogUtil.INSTANCE.i("AppUpdateManager-checkPermissions：开始检查权限");
        XXPermissions.with(mActivity)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .interceptor(new IPermissionInterceptor() {
                    @Override
                    public void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {

                        DialogUtil.showTipDialog(activity, "需要您的同意才能使用内存卡，内存卡权限用于应用下载更新。", (dialog, which) ->
                                IPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback)
                        );
                    }
                })
                .request((permissions, all) -> {
                    if (all) {
                        LogUtil.INSTANCE.i("AppUpdateManager-checkUpdate：读写权限授权成功");
                        startDownloadApk(changelog, installUrl);
                    } else {
                        LogUtil.INSTANCE.i("AppUpdateManager-checkUpdate：读写权限授权失败");
                        TipsToast.INSTANCE.showTips("请先申请读写权限");
                    }
                });
    }

    private void startDownloadApk(String changelog, String installUrl) {
        // Must run before the exists() test so that a stale or broken file is not offered for
        // installation.
        String apkDownSavePath = checkDeleteOldApk();
        if (new File(apkDownSavePath).exists()) {
            LogUtil.INSTANCE.i("AppUpdateManager-startDownloadApk：本地安装包路径已存在-提示安装");
            showUpdateTip(changelog, installUrl, "安装");
        } else {
            LogUtil.INSTANCE.i("AppUpdateManager-startDownloadApk： " + changelog);
            if (isAutoDownload) {
                LogUtil.INSTANCE.i("AppUpdateManager-startDownloadApk：静默下载start");
                downloadApk(installUrl, apkDownSavePath);
            } else {
                LogUtil.INSTANCE.i("AppUpdateManager-startDownloadApk：提示下载");
                showUpdateTip(changelog, installUrl, "下载");
            }
        }
    }

    /**
     * Cancelling does nothing. The confirm button checks the file again when pressed, so a package
     * finished since the dialog opened is installed rather than downloaded again.
     */
    private void showUpdateTip(String message, String installUrl, String buttonName) {
        new MessageDialog.Builder(mActivity)
                .setTitle("应用更新")
                .setMessage(message)
                .setAutoDismiss(true)
                .setCanceledOnTouchOutside(false)
                .setonCancelListener(cancel -> null)
                .setConfirm(buttonName)
                .setonConfirmListener(button -> {
                    String apkDownSavePath = UpdateUtil.getLocalApkDownSavePath(mActivity, mApkName);
                    if (new File(apkDownSavePath).exists()) {
                        UpdateUtil.installNormal(mActivity, apkDownSavePath, mActivity.getPackageName());
                    } else {
                        downloadApk(installUrl, apkDownSavePath);
                    }
                    return null;
                })
                .show();
    }

    public void downloadApk(String apkUrl, final String savePath) {
        LogUtil.INSTANCE.i("AppUpdateManager-下载地址： " + apkUrl);
        LogUtil.INSTANCE.i("AppUpdateManager-保存路径： " + savePath);
        // Set before the request so that a check started during the download returns early.
        isDownloading = true;

        // Clearing any earlier file makes the later exists() checks reflect only this download.
        UpdateUtil.deleteFile(savePath);
        File saveFile = new File(savePath);
        setNotification(0);
        // The parent directory and file name come from savePath, so the finished file lands
        // exactly where the later checks look for it.
        mRepository.downloadApk(apkUrl, new FileCallback(saveFile.getParent(), saveFile.getName()) {
            @Override
            public void onSuccess(Response<File> response) {
                LogUtil.INSTANCE.i("AppUpdateManager: 下载完成");
                isDownloading = false;
                setNotification(100);
                // Uses mActivity as it stands now, which setNotification may have swapped for the
                // current top activity.
                UpdateUtil.installNormal(mActivity, savePath, mActivity.getPackageName());
            }

            @Override
            public void onError(Response<File> response) {
                isDownloading = false;
                setNotification(-1);
                LogUtil.INSTANCE.i("AppUpdateManager: 下载失败" + response.getException());
            }

            @Override
            public void downloadProgress(Progress progress) {
                // Multiplies before dividing to keep precision; for example, 5242880 of 10485760
                // bytes gives 524288000 / 10485760 = 50.
                int percent = (int) (progress.currentSize * 100 / progress.totalSize);
                setNotification(percent);
                LogUtil.INSTANCE.i("AppUpdateManager: 下载进度" + percent);
            }
        });
    }

    /**
     * A value from 0 to 99 posts or updates the progress notification under id 1; 100 (done) and
     * -1 (failed) clear it instead. The RemoteViews and notification are rebuilt on every call.
     */
    protected void setNotification(int progress) {
        // 只有顶部为 FragmentActivity 时才替换，其他页面或无页面时沿用原来的
        Activity top = ActivityManager.INSTANCE.top();
        if (top instanceof FragmentActivity) {
            mActivity = (FragmentActivity) top;
        }
        if (mActivity == null) {
            return;
        }
        Intent backIntent = new Intent();
        // An empty intent, so tapping the notification opens nothing specific; the mutability flag
        // is mandatory when targeting API 31 and above.
        PendingIntent backPendingIntent = PendingIntent.getActivity(mActivity, 0, backIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        RemoteViews remoteViews = new RemoteViews(mActivity.getPackageName(), R.layout.layout_download_notification);
        remoteViews.setTextViewText(R.id.tv_title, getAppName());
        remoteViews.setImageViewBitmap(R.id.iv_logo, BitmapFactory.decodeResource(mActivity.getResources(), Utils.getUtils().getResource("ic_app_logo"), null));
        // A determinate bar with a maximum of 100 matches the percent scale from downloadProgress.
        remoteViews.setProgressBar(R.id.progress, 100, progress, false);

        NotificationUtil notificationUtil = new NotificationUtil(mActivity);
        NotificationManager notificationManager = notificationUtil.getManager();
        Notification notification = notificationUtil.setContentIntent(backPendingIntent).setContent(remoteViews).setFlags(Notification.FLAG_AUTO_CANCEL).setOnlyAlertOnce(true).getNotification("来了一条消息", "下载apk", Utils.getUtils().getResource("ic_app_logo"));

        // Finished (100) or failed (-1) downloads remove the progress notification
        if (progress == 100 || progress == -1) {
            notificationUtil.clearNotification();
        } else {
            // Reusing id 1 replaces the previous progress notification, and setOnlyAlertOnce keeps
            // repeated updates from alerting again.
            notificationManager.notify(1, notification);
        }


    }

    /**
     * Any exception, including a null mActivity, yields the fixed fallback label.
     */
    private String getAppName() {
        try {
            return mActivity.getPackageManager()
                    .getApplicationLabel(mActivity.getApplicationInfo())
                    .toString();
        } catch (Exception e) {
            return "云办公";
        }
    }
}
