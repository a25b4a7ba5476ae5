/*
 * Shared singleton that looks up mipmap or drawable ids by name, shows toasts through TipsToast,
 * and maps a page key from the server to one of a fixed list of in-app route paths.
 */
package com.lorverel.framework.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lorverel.framework.helper.MyAppHelper;
import com.lorverel.framework.toast.TipsToast;

/**
 * 按名字取资源、提示、本地路由
 */
public class Utils {

    /** 应用内的页面路由 */
    private static final String[] ROUTES = {
            "/login/activity/login",
            "/login/activity/policy",
            "/main/activity/home",
            "/main/activity/menu_management",
            "/main/activity/notice_management",
            "/signature/activity/signature",
    };

    private static final Utils INSTANCE = new Utils();

    public static Utils getUtils() {
        return INSTANCE;
    }

    /** 按名字取 mipmap 或 drawable 资源，没有时为 0 */
    public int getResource(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        Context context = MyAppHelper.INSTANCE.getApplication();
        // The mipmap is tried first, so it wins when a mipmap and a drawable share the same name.
        int id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }
        return id;
    }

    public void showToast(String msg) {
        TipsToast.INSTANCE.showTips(msg);
    }

    /** 服务端给出的页面（路由或其最后一段）对应的本地路由，没有时为 null */
    public String getARouterValue(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // The key is trimmed, then matched either as the whole route or as its trailing segments.
        // For example, "home", "activity/home" and "/main/activity/home" all give
        // "/main/activity/home". The first match in array order is returned.
        String value = key.trim();
        for (String route : ROUTES) {
            if (route.equals(value) || route.endsWith("/" + value)) {
                return route;
            }
        }
        return null;
    }
}
