/*
 * Turns workbench menu taps into launches of uni-app mini programs, or else opens a web page route
 * or shows a tip. A tap builds a launch path, then startUniMP checks whether the module is bundled
 * in assets or installed through the SDK, opens it if present, and asks the server whether a newer
 * version exists. When one does, storage permission is requested and the package is downloaded
 * into the external cache. A module that is not yet installed is then released and launched
 * directly; an installed one is handed to UniUpdateActivity three seconds later. A loading dialog
 * held in mDialogUtils is shown only on the not-installed path and dismissed when that download
 * ends.
 */
package com.lorverel.unimp

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.hjq.permissions.IPermissionInterceptor
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lorverel.common.constant.SchoolConfig
import com.lorverel.common.dialog.DialogUtil
import com.lorverel.common.model.request.UniInfo
import com.lorverel.common.model.response.UniMPVersionInfo
import com.lorverel.common.model.response.WorkbenchContentBean
import com.lorverel.common.model.response.WorkbenchNetBean
import com.lorverel.framework.log.LogUtil
import com.lorverel.framework.manager.ActivityManager
import com.lorverel.framework.toast.TipsToast
import com.lorverel.framework.utils.LoadingUtils
import com.lorverel.network.manager.ApiManager
import com.lorverel.network.viewmodel.BaseViewModel
import io.dcloud.feature.sdk.DCUniMPSDK
import java.io.File
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

open class UniMPViewModel : BaseViewModel() {

    // 是否为http(s)链接
    fun isHttpUrl(str: String): Boolean {
        return !TextUtils.isEmpty(str) && (str.startsWith("http://") || str.startsWith("https://"))
    }

    // 工作台菜单项的uni点击事件
    fun uniMenuClick(item: WorkbenchNetBean) {
        // A module launches only when both its id and its URL are non-empty; otherwise a non-empty
        // redirect opens the policy web page, and with neither, only the module name is shown as a
        // tip.
        if (!TextUtils.isEmpty(item.uniId) && !TextUtils.isEmpty(item.uniUrl)) {
            // The query is joined with "&" when the URL already has one, else with "?"; e.g.
            // uniUrl "pages/a?x=1", uniTable "t" and module "M" give
            // "pages/a?x=1&tableName=t&title=M", with no URL encoding.
            val uniPath = if (TextUtils.isEmpty(item.uniTable)) {
                ""
            } else {
                "${if (item.uniUrl.contains("?")) "&" else "?"}tableName=${item.uniTable}&title=${item.module}"
            }
            startUniMP(item.uniId, item.uniUrl + uniPath, item.lcId)
        } else if (!TextUtils.isEmpty(item.redirect)){
            ARouter.getInstance()
                .build("/login/activity/policy")
                .withString("title", item.module)
                .withString("webUrl", item.redirect)
                .navigation()
        } else {
            TipsToast.showTips(item.module)
        }
    }

    // 工作台的uni点击事件
    fun uniMenuClick(item: WorkbenchContentBean) {
        // Same rules as the other overload, but these fields are nullable, hence the !! after the
        // emptiness checks and lcId defaulting to an empty string.
        if (!TextUtils.isEmpty(item.uniAppFieldName)&& !TextUtils.isEmpty(item.uniApp)) {
            val uniPath = if (TextUtils.isEmpty(item.uniTable)) {
                ""
            } else {
                "${if (item.uniApp!!.contains("?")) "&" else "?"}tableName=${item.uniTable}&title=${item.name}"
            }
            startUniMP(item.uniAppFieldName!!, item.uniApp!! + uniPath, item.lcId.orEmpty())
        } else if (!TextUtils.isEmpty(item.redirect)){
            ARouter.getInstance()
                .build("/login/activity/policy")
                .withString("title", item.name)
                .withString("webUrl", item.redirect)
                .navigation()
        } else {
            TipsToast.showTips(item.name)
        }
    }

    // 以空lcId启动uni-app小程序
    fun startUniMP(uniId: String, uniPath: String) {
        // Public entry for callers without an lcId, which is passed on as an empty string.
        startUniMP(uniId, uniPath, "")
    }

    // 启动uni-app小程序
    private fun startUniMP(uniId: String, uniPath: String, uniLcId: String) {
        if (!TextUtils.isEmpty(uniId)) {
            // The bundled asset list is checked first, and the SDK is asked only when the id is
            // not bundled.
            var isExistsApp = getAppList().contains(uniId)
            if (!isExistsApp) {
                isExistsApp = DCUniMPSDK.getInstance().isExistsApp(uniId)
            }
            // With no version info the empty string is sent as the version, so the server is asked
            // about an unknown version.
            val info = DCUniMPSDK.getInstance().getAppVersionInfo(uniId)
            val uniVersion = info?.getString("name") ?: ""

            // 模块已存在时先打开模块，再检测更新；
            // 模块已存在但取不到版本信息时，不再检测更新。
            if (isExistsApp) {
                // An existing module opens at once, so the update check below runs while the user
                // already sees the module.
                UniMPHelper.openUniMP(uniId, uniPath, uniLcId)
            }
            // An installed module with no version info has nothing to compare, so the check stops
            // here; a missing module always goes on to the check, since that is how it is
            // obtained.
            if (isExistsApp && info == null) {
                return
            }
            // 进行模块更新检测
            checkUniVersion(uniId, uniVersion, isExistsApp, uniPath, uniLcId)
        }
    }

    // 判断是否需要更新
    private fun checkUniVersion(
        uniId: String,
        uniVersion: String,
        isInstall: Boolean,
        uniPath: String,
        uniLcId: String
    ) {
        // Errors and "no update" are shown only when the module is not installed; for an installed
        // module they stay silent because it is already open.
        launchUIWithResult({
            ApiManager.api.checkUniVersion(UniInfo(uniId, uniVersion))
        }, { _, error ->
            // 模块未安装时，提示错误信息。
            if (!isInstall) {
                TipsToast.showTips(error)
            }
        }, { mpInfo ->
            if (mpInfo != null && mpInfo.whetherUpdate) {
                // uni-app模块检测到有新版本发布
                val curActivity = ActivityManager.top()?: return@launchUIWithResult
                XXPermissions.with(curActivity)
                    .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                    .interceptor(object : IPermissionInterceptor {
                        // Shows an explanation dialog first, and the real permission request runs
                        // only from that dialog's callback.
                        override fun launchPermissionRequest(
                            activity: Activity,
                            allPermissions: MutableList<String>,
                            callback: OnPermissionCallback?
                        ) {
                            DialogUtil.showTipDialog(activity,"需要您的同意才能使用内存卡，内存卡权限用于模块更新升级。") { _, _ ->
                                super.launchPermissionRequest(activity, allPermissions, callback)
                            }
                        }
                    })
                    .request { _, allGranted ->
                        if (allGranted) {
                            // 授权后才显示更新中，拒绝授权时不留下加载框
                            if (!isInstall) {
                                // The loading dialog is created only on this path, which is the
                                // same path on which downloadUniMP dismisses it.
                                mDialogUtils = LoadingUtils(curActivity)
                                mDialogUtils!!.showLoading("正在更新模块")
                            }
                            downloadUniMP(curActivity, mpInfo, uniId, uniPath, uniLcId, isInstall)
                        } else {
                            TipsToast.showTips("未授权，功能更新失败！")
                        }
                    }
            } else {
                if (!isInstall) {
                    TipsToast.showTips("该模块无可用更新")
                }
            }
        })
    }

    // 下载uni-app模块升级包
    private fun downloadUniMP(context: Activity, data: UniMPVersionInfo, uniId: String, uniPath: String, uniLcId: String, isInstall: Boolean) {
        // The configured base URL plus the relative path from the server, or the base URL alone
        // when that path is empty.
        val url = if (!TextUtils.isEmpty(data.downLoadUrl)) SchoolConfig.baseUrl + data.downLoadUrl else SchoolConfig.baseUrl // 下载路径
        val dirPath = context.externalCacheDir!!.path // 更新包保存路径
        // The file is named after the id, so each module has one file name in the cache directory.
        val fileName = "$uniId.wgt"

        UniDownloadUtil.get().download(url, dirPath, fileName, object : UniDownloadUtil.OnDownloadListener {
            override fun onDownloadSuccess(file: File) {
                // Not installed: the package is released and the module started right away.
                // Installed: the module is already open, so the update screen is started later
                // with the id, path, lcId and package path.
                if (!isInstall) {
                    mDialogUtils!!.dismissLoading()
                    UniMPHelper.releaseWgtAndRestartUni(context, uniId, uniPath, uniLcId, file.path)
                } else {
                    // 延迟3秒进入更新界面
                    val timer = Timer()
                    val task = object : TimerTask() {
                        override fun run() {
                            val intent = Intent(context, UniUpdateActivity::class.java)
                            intent.putExtra("uniId", uniId)
                            intent.putExtra("uniPath", uniPath)
                            intent.putExtra("uniLcId", uniLcId)
                            intent.putExtra("wgtPath", file.path)
                            context.startActivity(intent)
                            // Cancelling the timer after its single run ends its background
                            // thread.
                            timer.cancel()
                        }
                    }
                    // 3000 ms delay before the update screen is started.
                    timer.schedule(task, 3000)
                }
            }

            override fun onDownloadFailed() {
                LogUtil.e("downloadUniMP  ===  onDownloadFailed")
                // Installed modules fail silently, since the open module is unaffected.
                if (!isInstall) {
                    mDialogUtils!!.dismissLoading()
                    TipsToast.showTips("模块更新失败")
                }
            }

            override fun onDownloading(progress: Int) {}
        })
    }

    // 获取appid列表
    private fun getAppList(): List<String> {
        try {
            // Lists the file names under the "apps" assets folder of the top activity; an
            // IOException leads to the empty list below.
            return ActivityManager.top()?.assets?.list("apps")!!.toList()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return arrayListOf()
    }

    /**
     * Set only on checkUniVersion's not-installed path and read by downloadUniMP's callbacks; as a
     * single field, a second update started before the first finishes replaces it.
     */
    private var mDialogUtils: LoadingUtils? = null
}
