/*
 * Binds a list with two row types for the workbench: collapsible title rows and menu rows. A title
 * row's label and arrow come from the item's expanded state. Clicking a title toggles the group
 * with expand or collapse, which rebinds the rows. The "我的控制台" title instead shows a fixed label
 * with no arrow and opens the menu management route. Menu rows show a name and an icon loaded from
 * either a local resource or a URL.
 */
package com.lorverel.main.workbench

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorverel.common.constant.SchoolConfig
import com.lorverel.common.model.response.WorkbenchContentBean
import com.lorverel.common.model.response.WorkbenchTitleBean
import com.lorverel.framework.utils.CommonUtil
import com.lorverel.framework.utils.MyDrawableUtil
import com.lorverel.framework.utils.Utils
import com.lorverel.main.R

/**
 * View type ids; init maps each one to a layout, and items must report one of them as their item
 * type to be bound.
 */
const val ITEM_TYPE_TITLE = 0
const val ITEM_TYPE_MENU = 1

class WorkBenchRecyclerAdapter(data: List<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    init {
        addItemType(ITEM_TYPE_TITLE, R.layout.item_work_bench_title)
        addItemType(ITEM_TYPE_MENU, R.layout.item_work_bench_menu)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        helper.run {
            when (itemViewType) {
                ITEM_TYPE_TITLE -> {
                    val item: WorkbenchTitleBean = item as WorkbenchTitleBean

                    setText(R.id.workbench_fold_top_name, item.title) //标题
                        .setText(
                            R.id.workbench_fold_top_arrows,
                            when (item.title) {
                                "我的控制台" -> "管理"
                                else -> {
                                    if (item.isExpanded) {
                                        "收起"
                                    } else {
                                        "展开"
                                    }
                                }
                            }
                        )//展开或者收起
                    // The icon follows the same choice as the label above: the down arrow when
                    // expanded, the right arrow when collapsed, and 0 for the console title.
                    MyDrawableUtil.setTextViewDrawable(
                        mContext, getView(R.id.workbench_fold_top_arrows),
                        when (item.title) {
                            "我的控制台" -> 0
                            else -> {
                                if (item.isExpanded) {
                                    R.mipmap.ic_arrow_down
                                } else {
                                    R.mipmap.ic_arrow_right
                                }
                            }

                        }, 2,
                        7
                    ) //图标
                    itemView.setOnClickListener {
                        // Read at click time rather than at bind time, so the position stays
                        // correct after earlier groups expand or collapse and shift this row.
                        val layoutPosition = helper.layoutPosition
                        when (item.title) {
                            "我的控制台" -> {//进入管理页面
                                ARouter.getInstance().build("/main/activity/menu_management")
                                    .navigation()
                            }
                            else -> {
                                if (item.isExpanded) {
                                    collapse(layoutPosition, false)
                                } else {
                                    expand(layoutPosition, false)
                                }
                            }
                        }


                    }//点击事件
                }
                ITEM_TYPE_MENU -> {
                    val item: WorkbenchContentBean = item as WorkbenchContentBean
                    setText(R.id.tv_menu_name, item.name)
                    // Resolved from the item's image name for every menu row, and used either as
                    // the icon itself or passed alongside the URL.
                    val errMenuImgId = Utils.getUtils().getResource(item.image)
                    if (item.urlImage.isNullOrEmpty()) {
                        CommonUtil.glideImage(
                            mContext, getView(R.id.iv_menu_img),
                            errMenuImgId
                        )
                    } else {
                        // A path containing "http" is used as is; anything else is treated as
                        // relative to SchoolConfig.baseUrl, e.g. "icons/a.png" becomes baseUrl
                        // followed by "icons/a.png".
                        val okUrl =
                            if (item.urlImage!!.contains("http")) item.urlImage
                            else if (item.urlImage!!.contains("https")) item.urlImage
                            else SchoolConfig.baseUrl + item.urlImage
                        CommonUtil.glideImage(
                            mContext, getView(R.id.iv_menu_img),
                            okUrl, errMenuImgId
                        )
                    }
                }

            }
        }
    }
}
