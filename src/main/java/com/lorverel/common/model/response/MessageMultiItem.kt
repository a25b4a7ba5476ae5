/*
 * Holds one message-list entry and reports its constructor-given itemType through MultiItemEntity,
 * so a multi-type adapter can choose a layout per entry.
 */
package com.lorverel.common.model.response

import com.chad.library.adapter.base.entity.MultiItemEntity

data class MessageMultiItem(
    private var itemType: Int = 0,
    var imageUrl :String? = "",
    var badgeNum :String? = "",
    var title :String? = "",
    var name :String? = "",
    var date :String? = "",
    var android :String? = "",
    var uniId :String?= "",
    var uniPath :String?= "",
    var menuData: MutableList<WorkbenchContentBean>? = mutableListOf()
): MultiItemEntity {
    /**
     * Returns the private itemType, which defaults to 0 when not passed.
     */
    override fun getItemType(): Int = itemType
}
