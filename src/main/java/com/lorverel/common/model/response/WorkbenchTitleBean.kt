/*
 * Top-level group header in an expandable workbench list, holding WorkbenchContentBean rows under
 * a title.
 */
package com.lorverel.common.model.response

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * describe:工作台一级models
 *
 */
data class WorkbenchTitleBean(var title: String) : AbstractExpandableItem<WorkbenchContentBean>(), MultiItemEntity {

    /**
     * Type 0 and level 0 mark this as the outermost header row.
     */
    override fun getItemType(): Int {
        return 0
    }

    override fun getLevel(): Int {
        return 0
    }

}
