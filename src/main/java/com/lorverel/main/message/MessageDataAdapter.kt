/*
 * Binds the message list rows for MessageContentFragment, picking one of three layouts by each
 * item's itemType. Message rows load an image, show a badge, title, source and date, and on tap
 * start a mini program through the fragment's view model. Empty rows show a placeholder text, and
 * menu rows host a four-column grid of MessageMenuAdapter entries plus a link to the menu
 * management screen.
 */
package com.lorverel.main.message

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorverel.common.constant.SchoolConfig
import com.lorverel.common.model.response.MessageMultiItem
import com.lorverel.framework.toast.TipsToast
import com.lorverel.framework.utils.CommonUtil
import com.lorverel.framework.utils.Utils
import com.lorverel.main.R

/**
 * View type IDs; ITEM_TYPE_MENU is also what the fragment looks for when it inserts or updates
 * menu rows.
 */
const val ITEM_TYPE_EMPTY = 11
const val ITEM_TYPE_MENU = 20
const val ITEM_TYPE_MESSAGE = 10

class MessageDataAdapter(
    data: MutableList<MessageMultiItem>,
    type: String,
    fragment: MessageContentFragment
) : BaseMultiItemQuickAdapter<MessageMultiItem, BaseViewHolder>(data) {

    /**
     * The fragment's data type; it decides badge visibility and the empty-row fallback text.
     */
    private val mType: String = type
    /**
     * Used to reach the fragment's view model and to give menu entries a place to report clicks.
     */
    private val mView: MessageContentFragment = fragment

    init {
        addItemType(ITEM_TYPE_MESSAGE, R.layout.item_message_data_no_count)
        addItemType(ITEM_TYPE_EMPTY, R.layout.item_message_empty_no_count)
        addItemType(ITEM_TYPE_MENU, R.layout.item_message_menu_no_count)
    }

    override fun convert(helper: BaseViewHolder, item: MessageMultiItem) {
        when(helper.itemViewType) {
            ITEM_TYPE_MESSAGE -> {
                val iv = helper.getView<ImageView>(R.id.iv_message)
                val imageUrl = Utils.getUtils().getResource(item.imageUrl)
                // With no imageUrl the looked-up resource is loaded directly; otherwise the built
                // URL is loaded and the resource is passed as the extra argument.
                if (TextUtils.isEmpty(item.imageUrl)) {
                    CommonUtil.glideImage(mContext, iv, imageUrl)
                } else {
                    var url: String? = item.imageUrl
                    // Any URL containing "http" is treated as absolute; anything else is prefixed,
                    // so "/img/a.png" becomes SchoolConfig.baseUrl + "/img/a.png".
                    if (url?.contains("http") != true && url?.contains("https") != true) {
                        url = SchoolConfig.baseUrl + url
                    }
                    CommonUtil.glideImage(mContext, iv, url, imageUrl)
                }
                helper.setText(R.id.mv_badge_num, item.badgeNum)
                // The boolean is whether mType equals 待办, so the badge's visibility depends only
                // on the data type, not on the item.
                helper.setGone(R.id.mv_badge_num, TextUtils.equals("待办", mType))
                helper.setText(R.id.tv_message_title, item.title)
                helper.setText(R.id.tv_message_source, "来源：${item.name}")
                if (!TextUtils.isEmpty(item.date)) {
                    // Only the text before the first space is shown, so "day time" becomes "day".
                    helper.setText(R.id.tv_message_time, item.date!!.split(" ")[0])
                }
                helper.itemView.setOnClickListener {
                    // Both uniId and uniPath are needed to open the mini program; if either is
                    // missing, the source name is shown as a toast.
                    if (!TextUtils.isEmpty(item.uniId) && !TextUtils.isEmpty(item.uniPath)) {
                        mView.mViewModel.startUniMP(item.uniId!!, item.uniPath!!)
                    } else {
                        TipsToast.showTips(item.name)
                    }
                }
            }
            ITEM_TYPE_EMPTY -> {
                helper.getView<TextView>(R.id.tv_message_empty).text =
                    if (TextUtils.isEmpty(item.title)) "无${mType}事项" else item.title
            }
            ITEM_TYPE_MENU -> {
                helper.getView<TextView>(R.id.tv_menu_add).setOnClickListener {
                    ARouter.getInstance().build("/main/activity/menu_management").navigation()
                }
                // A new grid adapter is made on every bind; when menuData is null, the grid gets a
                // null adapter and shows nothing.
                var menuAdapter : MessageMenuAdapter? = null
                item.menuData?.let {
                    menuAdapter = MessageMenuAdapter(mView,it)
                }
                helper.getView<RecyclerView>(R.id.recycler_menu).let {
                    it.layoutManager = GridLayoutManager(mContext, 4)
                    it.adapter = menuAdapter
                }
            }
        }
    }
}
