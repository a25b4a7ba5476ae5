/*
 * Starts the uni mini-program SDK and opens mini-programs with the user's session data read from
 * shared preferences. initUniMP has to run before any open call, and it initializes the SDK only
 * once the stored agreement flag is no longer "0". openUniMP builds a redirect path and an
 * argument map, then keeps the returned handle in BaseApplication.mUniMP. releaseWgtAndRestartUni
 * clears the old run folder for the id, releases a wgt package into it, and calls openUniMP only
 * when the release reports success.
 */
package com.lorverel.unimp

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.lorverel.common.BaseApplication
import com.lorverel.common.constant.SchoolConfig
import com.lorverel.framework.helper.MyAppHelper
import com.lorverel.framework.log.LogUtil
import com.lorverel.framework.manager.ActivityManager
import com.lorverel.framework.toast.TipsToast
import com.lorverel.framework.utils.SPUtil
import com.lorverel.network.manager.TokenManager

import io.dcloud.feature.sdk.DCSDKInitConfig
import io.dcloud.feature.sdk.DCUniMPSDK
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration

import java.io.File
import java.util.Objects

object UniMPHelper {
    /**
     * 初始化unimp SDK
     */
    fun initUniMP() {
        val isAgree =
            SPUtil.get(
                MyAppHelper.application,
                "is_read_service_agreement",
                0
            ).toString()
        // The preference default is 0, which becomes "0", so a missing flag leaves the SDK
        // uninitialized.
        if (!TextUtils.equals(isAgree, "0")) {
            /**
             *  初始化定义好初始参数
             */
            val initConfig =
                DCSDKInitConfig.Builder()
                    .setCapsule(false)
                    .setMenuDefFontSize("16px")
                    .setMenuDefFontColor("#222472")
                    .setMenuDefFontWeight("normal")
                    .setEnableBackground(false)
                    .build()
            DCUniMPSDK.getInstance().initialize(
                MyAppHelper.application,
                initConfig
            )
        }
    }

    /**
     * 打开unimp 小程序
     * @param uniId String
     * @param uniPath String
     * @param uniLcId String?
     */
    fun openUniMP(uniId: String, uniPath: String, uniLcId: String?) {
        LogUtil.i("id:${uniId} --- path:${uniPath}")
        /**
         * 修改主题颜色
         */
        UniAppThemeUtil.changeUniAppTheme(uniId)
        // The top activity serves both as the launch context and for the preference reads below.
        val context = ActivityManager.top()
        val openConfig = UniMPOpenConfiguration()
        if (!TextUtils.isEmpty(uniPath)) {
            // For example, "pages/a?x=1" becomes "pages/a?x=1&action=redirect" and "pages/a"
            // becomes "pages/a?action=redirect". An empty path leaves openConfig.path unset.
            val action = if (uniPath.contains("?")) {
                "&action=redirect"
            } else {
                "?action=redirect"
            }
            openConfig.path = uniPath + action
        }

        if (!TextUtils.isEmpty(uniLcId)) {
            openConfig.arguments.put("lcId", uniLcId)
        }

        // The action argument is sent whether or not a path was given.
        openConfig.arguments.put("action", "redirect")
        openConfig.arguments.put("appType", "gaozhi")
        openConfig.arguments.put("IP", SchoolConfig.baseUrl)
        openConfig.arguments.put("token", TokenManager.getToken())
        openConfig.arguments.put("personnelId", SPUtil.get(context, "personnel_id", ""))
        openConfig.arguments.put("name", SPUtil.get(context, "user_name", ""))
        // Both account and xuehao receive the same stored "username" value.
        openConfig.arguments.put("account", SPUtil.get(context, "username", ""))
        openConfig.arguments.put("xuehao", SPUtil.get(context, "username", ""))
        openConfig.arguments.put("zzGuid", SPUtil.get(context, "z_z_guid", ""))
        openConfig.arguments.put("isGeneration", SPUtil.get(context, "is_generation", ""))
        // 设置unimp启动页
        openConfig.splashClass = UniSplashView::class.java
        // Each open replaces the handle left by any earlier open.
        BaseApplication.mUniMP = DCUniMPSDK.getInstance()
            .openUniMP(context, uniId, openConfig)
    }

    fun releaseWgtAndRestartUni(
        activity: Activity,
        uniId: String,
        uniPath: String,
        uniLcId: String?,
        wgtPath: String
    ) {
        // Removes the files previously released for this id, so the new package starts in an empty
        // folder.
        deleteFolderFile(DCUniMPSDK.getInstance().getAppBasePath(activity) + uniId)
        Log.i("hhhh", "下载uni包存储-install  ${wgtPath}");
        // Only callback code 1 opens the mini-program; any other code shows the failure toast
        // instead.
        DCUniMPSDK.getInstance()
            .releaseWgtToRunPathFromePath(uniId, wgtPath) { code, pArgs ->
                if (code == 1) {
                    openUniMP(uniId, uniPath, uniLcId)
                } else {
                    TipsToast.showTips("资源释放失败！")
                }
                // The callback gives null back to the SDK as its result.
                null
            }
    }

    /**
     * Works depth-first: every child is deleted before its parent. A directory is removed only if
     * it is empty afterwards, and a null or empty path does nothing.
     */
    private fun deleteFolderFile(filePath: String?) {
        if (!TextUtils.isEmpty(filePath)) {
            val file = File(filePath!!)
            if (file.isDirectory) {
                val files = file.listFiles()
                files?.forEach { f ->
                    deleteFolderFile(f.absolutePath)
                }
            }
            if (!file.isDirectory) {
                file.delete()
            } else if (Objects.requireNonNull(file.listFiles()).isEmpty()) {
                file.delete()
            }
        }
    }
}
