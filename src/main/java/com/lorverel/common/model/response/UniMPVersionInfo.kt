package com.lorverel.common.model.response

/**
 * 小程序是否有更新，及更新包地址（相对服务地址）
 */
data class UniMPVersionInfo(val whetherUpdate: Boolean = false, val downLoadUrl: String? = null)
