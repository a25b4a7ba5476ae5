/*
 * Displays one category of messages, chosen by the dataType argument, in a swipe-to-refresh list.
 * initData and onFragmentVisible ask MessageViewModel for the messages, and the messageData
 * observer rebuilds mAllDataList and hands it to MessageDataAdapter. When there are no messages, a
 * single menu row is shown instead. A sticky "refreshMyMenu" bus event fills the menu rows already
 * in that list with menu entries. Taps on menu entries come back through menuItemClick, which may
 * ask the user to pick a child entry before calling the view model.
 */
package com.lorverel.main.message

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorverel.common.dialog.RadioButtonDialog
import com.lorverel.common.model.response.MessageMultiItem
import com.lorverel.common.model.response.WorkbenchContentBean
import com.lorverel.common.model.response.WorkbenchNetBean
import com.lorverel.framework.base.BaseMvvmFragment
import com.lorverel.framework.event.LiveDataBus
import com.lorverel.framework.log.LogUtil
import com.lorverel.main.databinding.FragmentMessageContentBinding

class MessageContentFragment :
    BaseMvvmFragment<FragmentMessageContentBinding, MessageViewModel>() {

    /**
     * Set only from the arguments written by newInstance; wherever it is used, null is turned into
     * an empty string by orEmpty.
     */
    private var mDataType : String? = null

    private lateinit var mAdapter : MessageDataAdapter

    /**
     * The same list instance is always passed to setNewData, so the bus observer can change its
     * menu items in place and then redraw.
     */
    private val mAllDataList = mutableListOf<MessageMultiItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            mDataType = it.getString("dataType")
        }

    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mBinding?.apply {
            refreshMessage.setColorSchemeColors(
                ContextCompat.getColor(
                    mActivity,
                    com.lorverel.common.R.color.color_theme_app
                )
            )

            recyclerMessage.let {
                // mDataType must already be set by onCreate, because the adapter keeps the type it
                // gets here.
                mAdapter = MessageDataAdapter(mutableListOf(), mDataType.orEmpty(),this@MessageContentFragment)
                it.layoutManager = LinearLayoutManager(activity)
                it.adapter = mAdapter
            }
        }
    }

    override fun initListener() {
        mBinding?.refreshMessage?.setOnRefreshListener { initData() }

        // Each emission stops the spinner and replaces the whole list; a null or empty result
        // turns into one menu row with no entries.
        mViewModel.messageData.observe(this){
            mBinding?.refreshMessage?.isRefreshing = false
            mAllDataList.clear()
            if(it==null || it.isEmpty()){
                // no messages: show the menu item instead
                mAllDataList.add(
                    MessageMultiItem(
                        ITEM_TYPE_MENU, menuData = mutableListOf()
                    )
                )
            }else {
                mAllDataList.addAll(it)
            }
            mAdapter.setNewData(mAllDataList)
        }

        // Because the observer is sticky, the last posted menu list is delivered on subscribe. It
        // only reaches menu rows that exist at that moment; a menu row created later by the
        // messageData observer starts with an empty list until the next post.
        LiveDataBus.with<List<WorkbenchContentBean>?>("refreshMyMenu").observeSticky(this, { data: List<WorkbenchContentBean>? ->
            LogUtil.e("LiveDataBus MessageContentFragment:$data")
            data?.apply {
                for(item in mAllDataList){
                    if(item.itemType == ITEM_TYPE_MENU){
                        item.menuData = data as MutableList<WorkbenchContentBean>
                    }
                }
                mAdapter.setNewData(mAllDataList)
            }

        }, true)
    }

    override fun initData() {
        // Turns the spinner on only when it is not already running, then starts the request; the
        // messageData observer turns it off.
        if (!mBinding?.refreshMessage?.isRefreshing!!) mBinding?.refreshMessage?.isRefreshing = true
        mViewModel.getMessageAllData(mDataType.orEmpty())
    }

    override fun onFragmentVisible(isVisibleToUser: Boolean) {
        LogUtil.i("isVisibleToUser:$isVisibleToUser")
        if(isVisibleToUser) {
            // Skips the reload while a refresh is running, so two requests are not in flight at
            // once.
            if (!mBinding?.refreshMessage?.isRefreshing!!) {
                mViewModel.getMessageAllData(mDataType.orEmpty())
            }
        }
    }

    /**
     * An entry with children opens a single-choice dialog, and the chosen child, cast to
     * WorkbenchNetBean, is passed on; an entry without children is passed on as it is.
     */
    fun menuItemClick(item: WorkbenchContentBean) {
        if (item.children.isNotEmpty()) {
            val dialog: RadioButtonDialog = object : RadioButtonDialog() {
                override fun toDo(item: Any?) {
                    mViewModel.uniMenuClick(item as WorkbenchNetBean)
                }
            }
            dialog.showRadioButtonDialog(mActivity, item.children)
        } else {
            mViewModel.uniMenuClick(item)
        }
    }

    companion object {
        /**
         * Stores dataType under the "dataType" key, which onCreate reads back.
         */
        @JvmStatic
        fun newInstance(dataType: String) =
            MessageContentFragment().apply {
                arguments = Bundle().apply {
                    putString("dataType", dataType)
                }
            }
    }
}
