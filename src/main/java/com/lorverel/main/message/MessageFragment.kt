/*
 * Shows the message centre as a toolbar over two swipeable pages, one MessageContentFragment per
 * title in mTitle, with custom tab views above them. initView builds the pager, lets the TabLayout
 * create one tab per page, and then swaps in the custom views. initListener fades the toolbar as
 * the app bar collapses, restyles tabs on selection, starts scanning, and listens for tab counts
 * keyed by tab title.
 */
package com.lorverel.main.message

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.lorverel.common.manager.ScanManager
import com.lorverel.framework.base.BaseMvvmFragment
import com.lorverel.framework.event.LiveDataBus
import com.lorverel.framework.log.LogUtil
import com.lorverel.framework.utils.SPUtil
import com.lorverel.framework.utils.StatusBarUtil
import com.lorverel.main.R
import com.lorverel.main.databinding.FragmentMessageBinding
import kotlin.math.abs

/**
 *Description: 消息中心
 */
class MessageFragment : BaseMvvmFragment<FragmentMessageBinding, MessageViewModel>() {

    /**
     * Order matters: index i names both page i and tab i, and each string is also the key read
     * from the count map.
     */
    private val mTitle = arrayOf("待办", "已办")

    override fun initView(view: View, savedInstanceState: Bundle?) {
        //加状态栏
        StatusBarUtil.setPaddingTop(activity, mBinding!!.toolbar)
        mBinding?.apply {
            toolbarTitle.text = SPUtil.get(mActivity, "app_school_name", "职教云办") as String
            initPager(pagerMessage)
            // Must run before initTabLayout, because setupWithViewPager rebuilds the tabs from the
            // adapter and would drop any custom views set earlier.
            tablayoutMessage.setupWithViewPager(pagerMessage)
            initTabLayout(tablayoutMessage)
        }
    }

    override fun initListener() {
        mBinding?.apply {
            appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val offset = abs(verticalOffset * 1f) / appBarLayout.totalScrollRange
                // mutate() gives this toolbar its own drawable state, so the alpha change does not
                // reach other views sharing the same background.
                toolbar.background.mutate().alpha = (offset * 255).toInt()
            })

            tablayoutMessage.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    updateTabTextView(tab, true)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    updateTabTextView(tab, false)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                    // No-op
                }
            })

            ivScan.setOnClickListener {
                ScanManager.getInstance().setGoneView(ivScan)
                ScanManager.getInstance().startScan(false) { result ->
                    if (!TextUtils.isEmpty(result.content)) {
                        // Empty scan content is dropped; anything else goes to the view model.
                        mViewModel.onScanResult(mActivity, result.content)
                    }
                }
            }
        }
        // Sticky observation also delivers the last posted counts if they were posted before this
        // fragment subscribed; a null payload is ignored.
        LiveDataBus.with<Map<String, Int>>("refreshMessageTab").observeSticky(this, { countData ->
            LogUtil.e("LiveDataBus MessageFragment:$countData")
            countData?.let { updateTabText(it) }
        }, true)
    }

    override fun initData() {
        mViewModel.loadPortraitData()
    }

    override fun onFragmentVisible(isVisibleToUser: Boolean) {
        LogUtil.i("isVisibleToUser:$isVisibleToUser")
    }

    private fun initPager(pager: ViewPager) {
        val fragmentList = mutableListOf<Fragment>()
        for (title in mTitle) {
            // Pages are created in mTitle order, so page index matches tab index.
            fragmentList.add(MessageContentFragment.newInstance(title))
        }
        val pagerAdapter = MessagePagerAdapter(
            childFragmentManager,
            mTitle.toMutableList(),
            fragmentList
        )
        pager.clearDisappearingChildren()
        pager.adapter = pagerAdapter
    }

    private fun initTabLayout(tabLayout: TabLayout) {
        // 遍历每个Tab并设置自定义视图
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            if (tab != null) {
                val tabView =
                    LayoutInflater.from(mActivity).inflate(R.layout.layout_message_tab, null)
                tab.customView = tabView

                // 设置Tab文字
                val tvTabText =
                    tabView.findViewById<android.widget.TextView>(R.id.tv_tab_text)
                tvTabText.text = mTitle[i]
                if (i == 0) {
                    // 默认选中第一个Tab
                    tab.select()
                    // Styled here directly because select() on a tab that is already selected
                    // reports a reselection, which the listener ignores.
                    updateTabTextView(tab, true)
                }

            }
        }
    }

    /**
     * 更新指定Tab的文字样式
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelected: Boolean) {
        // Selected tabs get the theme colour and bold text, others grey and regular; the count
        // label takes the same colour as the title.
        val color =
            ContextCompat.getColor(mActivity, if (isSelected) com.lorverel.common.R.color.color_theme_app else com.lorverel.common.R.color.color_6D7A7A)
        val fontType: Typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        val tvTabText = tab.customView?.findViewById<android.widget.TextView>(R.id.tv_tab_text)
        val tvTabCount = tab.customView?.findViewById<android.widget.TextView>(R.id.tv_tab_count)
        tvTabText?.setTextColor(color)
        tvTabText?.typeface = fontType
        tvTabCount?.setTextColor(color)
    }

    /**
     * 更新Tab上面的数量
     */
    private fun updateTabText(countData: Map<String, Int>) {
        for (title in mTitle) {
            // Only titles present in countData change; e.g. a map holding just "待办" with 3 shows
            // "(3条)" on the first tab and leaves the second as it was.
            val tab: TabLayout.Tab? = mBinding?.tablayoutMessage?.getTabAt(mTitle.indexOf(title))
            val count = countData[title]
            if (tab != null && count != null) {
                val tvTabCount = tab.customView?.findViewById<View>(R.id.tv_tab_count) as TextView
                tvTabCount.text = "(${count}条)"
            }
        }
    }
}
