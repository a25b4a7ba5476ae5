/*
 * Hosts the main screen: initView links the bottom navigation bar to a NavController with a custom
 * fragment navigator, and initData starts one-time services. Push payloads arrive through the
 * launch intent or through onNewIntent, and both go to initPushData, which routes them to a mini
 * program, an embedded web page or a native screen, tried in that order. The scan service
 * registered at startup is released in onDestroy.
 */
package com.lorverel.main

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils

import androidx.navigation.findNavController
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorverel.amap.LocationHelper
import com.lorverel.common.constant.SchoolConfig
import com.lorverel.common.manager.ScanManager
import com.lorverel.common.model.response.WorkBenchMenuAndroidParamBean
import com.lorverel.framework.base.BaseMvvmActivity
import com.lorverel.framework.toast.TipsToast
import com.lorverel.framework.utils.AppExit
import com.lorverel.framework.utils.GsonTransUtil
import com.lorverel.framework.utils.StatusBarSettingHelper
import com.lorverel.framework.utils.Utils
import com.lorverel.main.databinding.ActivityMainBinding
import com.lorverel.main.navigator.MainFragmentNavigator
import com.lorverel.push.JPushHelper
import com.lorverel.push.JPushMessageDataBean
import com.lorverel.unimp.UniMPViewModel
import com.lorverel.update.AppUpdateManager

import me.jessyan.autosize.AutoSizeCompat

@Route(path = "/main/activity/home")
class MainActivity : BaseMvvmActivity<ActivityMainBinding, UniMPViewModel>() {

    private lateinit var navController: NavController

    override fun initView(savedInstanceState: Bundle?) {
        setTheme(com.lorverel.common.R.style.AppTheme)
        StatusBarSettingHelper.setStatusBarTranslucent(this)

        val navView: BottomNavigationView = mBinding.navView
        navView.inflateMenu(R.menu.main_bottom_menu)
        navController = findNavController(R.id.main_fragment_nav_host)

        val fragment =
            supportFragmentManager.findFragmentById(R.id.main_fragment_nav_host) as NavHostFragment
        //设置自定义的Navigator去管理Fragment
        val navigator = MainFragmentNavigator(
            this,
            fragment.childFragmentManager,
            fragment.id
        )
        // The custom navigator is added before either setGraph call because inflating a graph
        // looks up a navigator for each destination type it names.
        navController.navigatorProvider.addNavigator(navigator)

        if (SchoolConfig.isShowMessageCount()) {
            navController.setGraph(R.navigation.main_navigation)
        } else {
            navController.setGraph(R.navigation.main_navigation_no_count)
        }

        // Runs after setGraph so the bottom menu items can be matched by id to destinations of the
        // chosen graph.
        navView.setupWithNavController(navController)
    }

    /**
     * The launch intent goes to initPushData here, so a payload from a notification that started
     * the app is handled once at startup.
     */
    override fun initData() {
        //JPush设置 绑定别名
        JPushHelper.setAliasAndNotification(this)
        //处理退出状态后从推送启动应用的数据
        initPushData(intent)
        //更新隐私状态
        LocationHelper.getInstance().updatePrivacy(mActivity)
        //注册扫码服务
        ScanManager.getInstance().registerUniScan(mActivity)
        //更新
        AppUpdateManager.getInstance().checkAppUpdate(this, true)
    }

    /**
     * Later intents delivered to the running activity go through the same push handling; a null
     * intent is ignored.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        //处理后台状态下点击推送打开程序的数据
        intent?.let { initPushData(intent) }
    }

    override fun onBackPressed() {
        // AppExit decides whether this press exits; the lambda supplies the press-again hint.
        AppExit.onBackPressed(this, {
            TipsToast.showTips("再按一次退出程序")
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the scan service registered in initData.
        ScanManager.getInstance().unRegisterUniScan()
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        // On the main thread runOnUiThread runs the density conversion before returning; from
        // another thread it is only posted, so the returned object may not yet be converted.
        runOnUiThread {
            AutoSizeCompat.autoConvertDensityOfGlobal(resources)
        }
        return resources
    }

    /**
     * 处理推送传递的参数
     */
    private fun initPushData(intent: Intent) {
        // Any exception from parsing or routing is printed and swallowed, so a malformed payload
        // leaves the activity running.
        try {
            val pushData = intent.getStringExtra("push_data")
            if (!TextUtils.isEmpty(pushData)) {
                val obj =
                    GsonTransUtil.fromJson(pushData, JPushMessageDataBean::class.java)
                obj?.let {
                    // Mini program routing wins when both uniId and uniUrl are non-empty and ends
                    // handling.
                    if (!TextUtils.isEmpty(it.uniId) && !TextUtils.isEmpty(it.uniUrl)) {
                        //小程序Uniapp VIEW-B
                        mViewModel.startUniMP(it.uniId, it.uniUrl)
                        return
                    }
                    // Otherwise a web page opens when either field is an http URL, with redirect
                    // taking precedence when non-empty; e.g. an empty redirect and an https
                    // android value opens the android value.
                    if (mViewModel.isHttpUrl(it.redirect) || mViewModel.isHttpUrl(it.android)) {
                        //公告、文件URL、网址 VIEW-H5(内嵌)
                        var directUrl = it.android
                        if (!TextUtils.isEmpty(it.redirect)) {
                            directUrl = it.redirect
                        }
                        ARouter.getInstance()
                            .build("/login/activity/policy")
                            .withString("title", it.name)
                            .withString("webUrl", directUrl)
                            .navigation()
                        return
                    }

                    // VIEW-N(原生)
                    if (!TextUtils.isEmpty(it.android)) {
                        // As a last resort the android field is parsed as JSON; its
                        // shipARouterJava value is mapped through getARouterValue to a trimmed
                        // route, and a missing moduleName is sent as an empty string.
                        val paramBean: WorkBenchMenuAndroidParamBean? =
                            GsonTransUtil.fromJson(
                                it.android,
                                WorkBenchMenuAndroidParamBean::class.java
                            )
                        if (paramBean != null) {
                            if (!TextUtils.isEmpty(paramBean.shipARouterJava)) {
                                val arouterPath =
                                    Utils.getUtils().getARouterValue(paramBean.shipARouterJava)
                                        .toString().trim()
                                ARouter.getInstance().build(arouterPath)
                                    .withString(
                                        "name",
                                        if (TextUtils.isEmpty(it.moduleName)) "" else it.moduleName
                                    )
                                    .navigation()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
