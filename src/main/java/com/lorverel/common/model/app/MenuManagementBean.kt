package com.lorverel.common.model.app

import com.lorverel.common.model.response.WorkbenchContentBean

/**
 * 菜单管理的一组菜单：是否展开、标题、菜单
 */
class MenuManagementBean(
    @JvmField var unfold: Boolean,
    @JvmField var menuTab: String,
    @JvmField var menuData: MutableList<WorkbenchContentBean>
)
