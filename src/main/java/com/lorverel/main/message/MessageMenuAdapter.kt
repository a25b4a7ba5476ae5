/*
 * Binds each WorkbenchContentBean to a menu cell: its name, an icon loaded from urlImage when set
 * or otherwise from a local resource found by the image name, and a click handed to the owning
 * MessageContentFragment.
 */
package com.lorverel.main.message

import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorverel.common.constant.SchoolConfig
import com.lorverel.common.model.response.WorkbenchContentBean
import com.lorverel.framework.utils.CommonUtil
import com.lorverel.framework.utils.Utils
import com.lorverel.main.R

/**
 * 菜单适配器
 */
class MessageMenuAdapter(fragment: MessageContentFragment, data: List<WorkbenchContentBean>) :
    BaseQuickAdapter<WorkbenchContentBean, BaseViewHolder>(
        R.layout.item_work_bench_menu,
        data
    ) {

    private var mView: MessageContentFragment? = fragment

    override fun convert(helper: BaseViewHolder, item: WorkbenchContentBean?) {
        helper.setText(R.id.tv_menu_name, item?.name)
        val localRes = Utils.getUtils().getResource(item?.image)
        if (TextUtils.isEmpty(item?.urlImage)) {
            CommonUtil.glideImage(
                mContext,
                helper.getView(R.id.iv_menu_img),
                localRes
            )
        } else {
            // Values without "http" are treated as server-relative and prefixed with the base URL,
            // e.g. "/icon/a.png" becomes base URL plus "/icon/a.png"; full URLs pass through
            // unchanged.
            val imgUrl = if (!item?.urlImage!!.contains("http") && !item.urlImage!!.contains("https")) {
                SchoolConfig.getBaseUrl() + item.urlImage
            } else {
                item.urlImage
            }
            CommonUtil.glideImage(
                mContext,
                helper.getView(R.id.iv_menu_img),
                imgUrl,
                localRes
            )
        }

        // A null item leaves the click with nothing to do.
        helper.itemView.setOnClickListener {
            item?.let {
                mView?.menuItemClick(it)
            }
        }
    }
}
