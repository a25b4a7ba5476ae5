/*
 * Glide image loading helpers plus app version lookup; each loader falls back to the ImageView's
 * context when the given context is null.
 */
package com.lorverel.framework.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载（Glide）与应用信息
 */
public class CommonUtil {

    public static void glideImage(Context context, ImageView imageView, int resId) {
        Glide.with(context == null ? imageView.getContext() : context).load(resId).into(imageView);
    }

    public static void glideImage(Context context, ImageView imageView, String url, int errorResId) {
        Glide.with(context == null ? imageView.getContext() : context).load(url).error(errorResId).into(imageView);
    }

    /** 圆形头像，带登录 token 请求 */
    public static void glideCircleImage(Context context, ImageView imageView, String url, String token, int placeholder) {
        // Sends the token as the X-Access-Token header, with a null token sent as an empty header;
        // Glide's cache key for a GlideUrl is the URL string, so the header does not change cache
        // hits.
        GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("X-Access-Token", token == null ? "" : token).build());
        // Crops to a circle and shows the placeholder both while loading and on error.
        Glide.with(context == null ? imageView.getContext() : context).load(glideUrl)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // An empty string when the package info cannot be read.
        return info == null ? "" : info.versionName;
    }

    public static String getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // The long version code as a decimal string, or "0" when the package info cannot be read.
        return info == null ? "0" : String.valueOf(info.getLongVersionCode());
    }

    public static boolean isConn(Context context) {
        return NetworkUtil.INSTANCE.isConnected(context);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 request basic info only, which includes the version fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
