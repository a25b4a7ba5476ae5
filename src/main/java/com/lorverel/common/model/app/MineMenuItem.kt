/*
 * Menu entry where only name is required and fixed; every other field has a default.
 */
package com.lorverel.common.model.app

class MineMenuItem(
    var img: Int = 0,
    val name: String,
    var content: String? = "",
    var url: String? = "",
    var uni_id: String? = "",
    var uni_url: String? = "",
) {
    /**
     * Shows only name, so logs leave out img, content and every url field.
     */
    override fun toString(): String {
        return "MineMenu(name='$name')"
    }
}
