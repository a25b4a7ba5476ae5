/*
 * Places a downloaded APK, deletes it, and hands it to the system installer. The save path is
 * built under the external cache directory, or under the internal cache when the external one is
 * null. installNormal turns such a path into a content URI through the FileProvider whose
 * authority is the package name plus ".fileprovider".
 */
package com.lorverel.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 安装包的保存位置、删除与安装
 */
public class UpdateUtil {

    /** 安装包保存路径：应用缓存目录下 apk/<名称>.apk */
    public static String getLocalApkDownSavePath(Context context, String apkName) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // This only builds the path and does not create the apk directory. For example, the name
        // "app" gives <cache>/apk/app.apk.
        return new File(new File(dir, "apk"), apkName + ".apk").getAbsolutePath();
    }

    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /** 通过 FileProvider 打开系统安装界面 */
    public static void installNormal(Context context, String apkPath, String packageName) {
        Uri uri = FileProvider.getUriForFile(context, packageName + ".fileprovider", new File(apkPath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Read permission lets the installer open the content URI, and NEW_TASK allows starting it
        // from a non-Activity context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
