/*
 * Builds the personal-profile screen. The header is filled from values saved through SPUtil, and a
 * fixed list of five menu rows is shown through MineMenuAdapter. mAdapter is created only in
 * initRecycler, so initView must run before initListener attaches the row click handler. A tapped
 * row is handled in this order: its name picks a dedicated action, otherwise its ARouter path is
 * opened, otherwise a uni mini-program is launched through UniMPViewModel. Clearing the cache and
 * logging out both ask for confirmation in a MessageDialog before doing anything.
 */
package com.lorverel.main.mine

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.lorverel.common.constant.SchoolConfig
import com.lorverel.common.manager.DataCleanManager
import com.lorverel.common.model.app.MineMenuItem
import com.lorverel.common.view.MessageDialog
import com.lorverel.common.view.RecyclerViewDivider
import com.lorverel.framework.base.BaseMvvmFragment
import com.lorverel.framework.log.LogUtil
import com.lorverel.framework.manager.ActivityManager
import com.lorverel.framework.utils.CommonUtil
import com.lorverel.framework.utils.MyDrawableUtil
import com.lorverel.framework.utils.SPUtil
import com.lorverel.main.R
import com.lorverel.main.databinding.FragmentMineBinding
import com.lorverel.network.manager.TokenManager
import com.lorverel.push.TagAliasOperatorHelper
import com.lorverel.unimp.UniMPViewModel
import com.lorverel.update.AppUpdateManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 我的
 */
class MineFragment : BaseMvvmFragment<FragmentMineBinding, UniMPViewModel>() {

    /**
     * Assigned only in initRecycler, so any access before initView runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: MineMenuAdapter

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initMineInfo()
        initRecycler()
    }

    override fun initListener() {
        //recycler条目点击
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter?.getItem(position) as MineMenuItem
            // Four row names have their own handling and return early. Any other name falls
            // through to the generic routing below; for example, "通知管理" has no case here, so it
            // navigates to its url.
            when (item.name) {
                //关于我们
                "关于我们" -> {
                    AppUpdateManager.getInstance().checkAppUpdate(mActivity, false)
                    return@setOnItemClickListener
                }
                //隐私政策
                "隐私政策" -> {
                    startPolicy()
                    return@setOnItemClickListener
                }
                //清除缓存
                "清除缓存" -> {
                    cleanCache(item, position)
                    return@setOnItemClickListener
                }
                //修改密码
                "修改密码" -> {
                    startUniApp(item)
                    return@setOnItemClickListener
                }
            }
            // A non-empty url takes priority over uni_id/uni_url. A row with neither a url nor
            // both uni fields does nothing when tapped.
            if (!TextUtils.isEmpty(item.url)) {
                ARouter.getInstance().build(item.url)
                    .withString("name", item.name)
                    .navigation()
            } else {
                if (!TextUtils.isEmpty(item.uni_id) && !TextUtils.isEmpty(item.uni_url)) {
                    startUniApp(item)
                }
            }
        }

        //退出登录
        mBinding?.tvExitLogin?.setOnClickListener {
            userLogout()
        }
    }

    override fun onFragmentVisible(isVisibleToUser: Boolean) {
        LogUtil.i("isVisibleToUser:$isVisibleToUser")
    }

    /**
     * 初始化我的界面
     */
    private fun initMineInfo() {
        mBinding?.let {
            // The stored avatar path is appended to SchoolConfig.baseUrl, and the current token is
            // passed along so the image request can be authorised, with a local mipmap as the
            // placeholder.
            val profilePhotoUrl = SchoolConfig.baseUrl +
                    SPUtil.get(activity, "avatar", "") as String
            CommonUtil.glideCircleImage(
                activity,
                it.minePhoto, profilePhotoUrl,
                TokenManager.getToken(), R.mipmap.ic_mine_photo
            )
            it.mineUserName.text =
                SPUtil.get(activity, "user_name", "") as String
            // Shows the stored school name when there is one, otherwise "ID:" followed by the
            // stored user_id.
            it.mineUserMajor.text =
                if (!TextUtils.isEmpty(SPUtil.get(activity, "app_school_name", "") as String))
                    SPUtil.get(activity, "app_school_name", "") as String
                else
                    "ID:" + SPUtil.get(activity, "user_id", "") as String
            it.mineUserMajor.visibility=View.GONE
        }
    }

    /**
     * 初始化recyclerView
     */
    private fun initRecycler() {
        // Insertion order here is display order, so each adapter position maps to one fixed item;
        // cleanCache relies on this when it refreshes a single position.
        val list = ArrayList<MineMenuItem>()

        list.add(
            MineMenuItem(
                R.mipmap.ic_mine_change_password,
                "修改密码",
                uni_id = "__UNI__30736B1",
                uni_url = "pages/password/password?type=1"
            )
        )
        list.add(
            MineMenuItem(
                R.mipmap.ic_mine_notification,
                "通知管理",
                url = "/main/activity/notice_management",
            )
        )
        list.add(
            MineMenuItem(
                R.mipmap.ic_mine_service_agreement,
                "隐私政策",
                url = "/login/activity/policy"
            )
        )
        // The cache size is measured synchronously while the list is built; any exception from the
        // measurement shows "0K" instead.
        list.add(
            MineMenuItem(
                R.mipmap.ic_mine_clear_cache_icon,
                "清除缓存",
                content = try {
                    DataCleanManager.getTotalCacheSize(activity)
                } catch (e: Exception) {
                    "0K"
                },
            )
        )
        list.add(
            MineMenuItem(
                R.mipmap.ic_mine_about_me,
                "关于我们",
                content = "V" + CommonUtil.getVersionName(activity),
            )
        )
        // The adapter keeps this list, so later changes to an item's content show up after that
        // position is notified.
        mAdapter = MineMenuAdapter(R.layout.item_mine_menu, list)
        mBinding?.let {
            it.mineRecycler.run {
                background = MyDrawableUtil.setDrawable(
                    activity,
                    ContextCompat.getColor(requireActivity(), com.lorverel.common.R.color.white), 10f, false, 0f, 0
                )
                this.layoutManager = LinearLayoutManager(activity)
                this.adapter = mAdapter
                addItemDecoration(
                    RecyclerViewDivider.Builder(activity)
                        .setColor(ContextCompat.getColor(requireActivity(), com.lorverel.common.R.color.color_E2E2E4))
                        .setSize(0.5f)
                        .setOrientation(LinearLayoutManager.VERTICAL)
                        .setStyle(3)
                        .build()
                )

            }

        }

    }

    /**
     * 启动服务
     */
    private fun startUniApp(item: MineMenuItem) {
        // Both uni fields are force-unwrapped, so a row missing either one throws
        // NullPointerException here. The click handler reaches this only for "修改密码" or for rows
        // whose uni_id and uni_url are both non-empty.
        mViewModel.startUniMP(item.uni_id!!, item.uni_url!!)
    }

    /**
     * 启动隐私政策
     */
    private fun startPolicy() {
        // When this SchoolConfig flag is set, the policy screen gets a web URL and a title. The
        // privacy_policy value saved in SPUtil is used first, with a built-in address as the
        // fallback. When the flag is off, the same screen opens with no extras.
        if (SchoolConfig.yinSiZhengCeWeb) {
            var webUrl = SPUtil.get(activity, "privacy_policy", "") as String
            if (TextUtils.isEmpty(webUrl)) {
                webUrl = "http://docs.example:7000/rskq-api/yunban/隐私政策.txt"
            }
            ARouter.getInstance().build("/login/activity/policy")
                .withString("webUrl", webUrl)
                .withString("title", "隐私政策")
                .navigation()
        } else {
            ARouter.getInstance().build("/login/activity/policy").navigation()
        }
    }

    /**
     * 清除缓存
     */
    private fun cleanCache(item: MineMenuItem, position: Int) {
        MessageDialog.Builder(requireActivity())
            .setTitle("温馨提示")
            .setMessage("确定清除缓存吗？")
            .setAutoDismiss(true)
            .setonCancelListener { }
            .setonConfirmListener { dialog ->
                showLoading()
                // Deletion runs on Dispatchers.Default to keep file I/O off the main thread. A
                // failure is only printed, and the cache size is read again afterwards in either
                // case.
                CoroutineScope(Job()).launch {
                    withContext(Dispatchers.Default) {
                        try {
                            DataCleanManager.clearAllCache(requireActivity())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Switches back to Main because dismissLoading and the adapter update touch
                    // views. position is the tapped row's index, so only that row rebinds with the
                    // new size text, or "0K" if measuring fails.
                    withContext(Dispatchers.Main) {
                        dismissLoading()
                        item.content = try {
                            DataCleanManager.getTotalCacheSize(activity)
                        } catch (e: Exception) {
                            "0K"
                        }
                        mAdapter.notifyItemChanged(position)
                    }
                }
            }
            .show()
    }

    /**
     * 退出登录
     */

    private fun userLogout() {
        //退出登录
        MessageDialog.Builder(requireActivity())
            .setTitle("温馨提示")
            .setMessage("确定要退出登录吗？")
            .setAutoDismiss(true)
            .setonCancelListener { }
            .setonConfirmListener { dialog ->
                //移除推送别名
                TagAliasOperatorHelper.getInstance().deletePushAlias(activity)
                // The push alias is removed first, then the login flag and token are cleared. All
                // activities tracked by ActivityManager are finished before the login screen is
                // opened.
                SPUtil.remove(activity, "is_login")
                TokenManager.clearToken()
                ActivityManager.finishAllActivity()
                ARouter.getInstance().build("/login/activity/login").navigation()
            }
            .show()
    }
}
