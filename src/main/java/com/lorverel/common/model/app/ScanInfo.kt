package com.lorverel.common.model.app

/**
 * 扫码得到的 JSON：资产领用、会议签到、电脑端登录
 */
data class ScanInfo(
    val type: String? = null,
    val receiveNum: String? = null,
    val meetingGuid: String? = null,
    val signInCode: String? = null,
    val id: String? = null,
    val url: String? = null
)
