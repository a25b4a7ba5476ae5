/*
 * Shows the workbench as a pull-to-refresh list with a banner header above groups of menus from
 * the view model. initData requests the menus, and the isRefresh flag allows only one request at a
 * time. The menu observer clears that flag and the spinner, then replaces all adapter data. A
 * sticky bus event with the user's own menus rebuilds the first group under "我的控制台" in the same
 * mAllMenuList. Clicking a menu sends it to the view model, or first asks the user to pick one of
 * its children.
 */
package com.lorverel.main.workbench

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AbsListView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorverel.common.dialog.RadioButtonDialog
import com.lorverel.common.model.app.BannerBean
import com.lorverel.common.model.request.WorkBenchMenuRequest
import com.lorverel.common.model.response.WorkbenchContentBean
import com.lorverel.common.model.response.WorkbenchNetBean
import com.lorverel.common.model.response.WorkbenchTitleBean
import com.lorverel.common.view.RecyclerViewDivider
import com.lorverel.framework.base.BaseMvvmFragment
import com.lorverel.framework.event.LiveDataBus
import com.lorverel.framework.log.LogUtil
import com.lorverel.framework.utils.StatusBarUtil
import com.lorverel.main.R
import com.lorverel.main.databinding.FragmentWorkBenchBinding
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

class WorkBenchFragment : BaseMvvmFragment<FragmentWorkBenchBinding, WorkBenchViewModel>() {

    /**
     * Created in initRecycler, and initBanner and initListener both use it, so calling either of
     * them earlier fails with an uninitialized lateinit error.
     */
    private lateinit var mAdapter: WorkBenchAdapter
    /**
     * Groups of rows handed to the adapter; a server response replaces the whole list, while the
     * bus event only replaces or inserts index 0.
     */
    var mAllMenuList: MutableList<MutableList<MultiItemEntity>> = mutableListOf()
    /**
     * True while a menu request is pending; it gates initData and tells the observer to stop the
     * refresh spinner.
     */
    private var isRefresh = false


    override fun initView(view: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingTop(activity, mBinding!!.toolbar)
        initRecycler()
        initBanner()
    }

    override fun initListener() {
        // A swipe goes through initData, so swiping while a request is pending sends nothing new.
        mBinding?.refreshWorkBench?.setOnRefreshListener {
            initData()
        }
        mAdapter.setWorkbenchListener(object : WorkBenchAdapter.WorkbenchListener {
            override fun setWorkbenchListener(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                menuItemClick(adapter?.getItem(position) as WorkbenchContentBean)
            }

        })

        mViewModel.mWorkBenchMenuData.observe(this, Observer {
            if (isRefresh) {
                isRefresh = false
                mBinding?.refreshWorkBench?.isRefreshing = false
            }
            // A null or empty response clears the list instead of keeping the old groups; each
            // inner list is turned into a mutable list to match the adapter data type.
            val list: MutableList<MutableList<MultiItemEntity>> = if (it.isNullOrEmpty()) {
                mutableListOf()
            } else {
                it.map { menus -> menus.toMutableList() }.toMutableList()
            }
            mAllMenuList = list
            mAdapter.setNewData(mAllMenuList)

        })

        LiveDataBus.with<Any?>("refreshMyMenu").observeSticky(
            this, {
                // The payload is cast to a nullable list of menus; a null payload leaves the
                // current groups untouched.
                val rItem = it as MutableList<WorkbenchContentBean>?
                LogUtil.e("LiveDataBus WorkBenchFragment:$rItem")
                if (rItem != null) {
                    var list = mutableListOf<MultiItemEntity>()
                    val title = WorkbenchTitleBean("我的控制台")
                    for (menuItem in rItem) {
                        title.addSubItem(menuItem)
                    }
                    list.add(title)
                    // When groups already exist, index 0 is overwritten, so the first server group
                    // gives way to this one; with no groups the new group is inserted and becomes
                    // the only one.
                    if (mAllMenuList.size > 0) {
                        mAllMenuList[0] = list
                    } else {
                        mAllMenuList.add(0, list)
                    }
                    mAdapter.setNewData(mAllMenuList)
                }
            }, true
        )
    }

    override fun initData() {
        // Skips the request while one is pending; the menu observer resets the flag when data
        // arrives.
        if (!isRefresh) {
            isRefresh = true
            mBinding?.refreshWorkBench?.isRefreshing = true
            mViewModel.getWorkBenchMenuData(WorkBenchMenuRequest("home"))
        }
    }

    override fun onFragmentVisible(isVisibleToUser: Boolean) {
        LogUtil.e("isVisibleToUser:$isVisibleToUser")
    }

    private fun initRecycler() {
        mAdapter = WorkBenchAdapter(mutableListOf())
        mBinding?.run {
            refreshWorkBench.setColorSchemeColors(
                ContextCompat.getColor(
                    mActivity, com.lorverel.common.R.color.color_theme_app
                )
            )
            recycler.layoutManager = LinearLayoutManager(mActivity)
            recycler.adapter = mAdapter
            recycler.addItemDecoration(
                RecyclerViewDivider.Builder(mActivity)
                    .setColor(ContextCompat.getColor(mActivity, com.lorverel.common.R.color.color_F1F1F1))
                    .setSize(12f).setOrientation(LinearLayoutManager.VERTICAL)
                    .setStyle(2).build()
            )

        }
    }

    private fun initBanner() {
        // Inflated without a parent, so the layout params are set by hand: full width, height
        // wrapping the content.
        val mBannerLayout = LayoutInflater.from(mActivity)
            .inflate(R.layout.item_work_bench_banner, null)
        mBannerLayout.layoutParams = AbsListView.LayoutParams(
            AbsListView.LayoutParams.MATCH_PARENT,
            AbsListView.LayoutParams.WRAP_CONTENT
        )
        val banner = mBannerLayout.findViewById<Banner<*, *>>(R.id.banner_work_bench)
        // The fragment is registered as lifecycle owner so the banner follows its lifecycle; the
        // adapter starts with a one-entry BannerBean list.
        banner.addBannerLifecycleObserver(this) //添加生命周期观察者
            .setAdapter(
                WorkBenchBannerAdapter(
                    mutableListOf(BannerBean("", "")),
                    mActivity
                )
            ).setIndicator(CircleIndicator(mActivity))
        mAdapter.addHeaderView(mBannerLayout)
    }

    private fun menuItemClick(rItem: WorkbenchContentBean) {
        // A menu with children opens a radio dialog over them and sends the chosen child to
        // uniMenuClick; a menu without children is sent directly.
        if (rItem.children.isNotEmpty()) {
            object : RadioButtonDialog() {
                override fun toDo(item: Any?) {
                    mViewModel.uniMenuClick(item as WorkbenchNetBean)
                }

            }.showRadioButtonDialog(
                mActivity, rItem.children
            )
        } else {
            mViewModel.uniMenuClick(rItem)
        }
    }


}
