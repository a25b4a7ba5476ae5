/*
 * Binds each MineMenuItem row. The item's icon is attached as a drawable to the name text and a
 * fixed right-arrow icon to the content text, then the name and content strings are written into
 * those two views.
 */
package com.lorverel.main.mine

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorverel.common.model.app.MineMenuItem
import com.lorverel.framework.utils.MyDrawableUtil
import com.lorverel.main.R

class MineMenuAdapter(layoutResId: Int, data: MutableList<MineMenuItem>?) :
    BaseQuickAdapter<MineMenuItem, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: MineMenuItem) {
        MyDrawableUtil.setTextViewDrawable(
            mContext, helper.getView(
                R.id.mine_name
            ), item.img, 0, 8
        )
        MyDrawableUtil.setTextViewDrawable(
            mContext, helper.getView(
                R.id.mine_arrow
            ), R.mipmap.ic_arrow_right, 2, 8
        )
        helper.setText(R.id.mine_name, item.name)
            .setText(R.id.mine_arrow, item.content)
    }
}
