package com.lorverel.push

/**
 * 推送消息携带的数据（push_data）：小程序、网页或原生页面
 */
data class JPushMessageDataBean(
    val uniId: String = "",
    val uniUrl: String = "",
    val redirect: String = "",
    val android: String = "",
    val name: String = "",
    val moduleName: String = ""
)
