/*
 * Reads school settings saved through SPUtil, falling back to defaults when nothing has been
 * stored.
 */
package com.lorverel.common.constant

import com.lorverel.common.R
import com.lorverel.framework.utils.SPUtil

/**
 * 学校配置：扫码或手动设置的服务地址与学校信息
 */
object SchoolConfig {

    // 未设置学校地址时的默认地址
    const val DEFAULT_BASE_URL = "http://backend.example/jeecg-boot/"

    /**
     * The JVM name keeps this getter from clashing with getBaseUrl for Java callers.
     */
    @get:JvmName("baseUrlProperty")
    val baseUrl: String
        get() = getBaseUrl()

    /**
     * Looked up on each call rather than cached here.
     */
    fun getBaseUrl(): String = SPUtil[null, "base_url", DEFAULT_BASE_URL] as String

    // 隐私政策、用户协议是否为网页；否则显示应用内的协议页
    @JvmStatic
    val yinSiZhengCeWeb: Boolean = false

    // 学校是否开启消息数量（扫码得到的 status 为 1）
    fun isShowMessageCount(): Boolean = SPUtil[null, "app_message_status", "0"] == "1"

    fun getHomeImageLocalUrl(): Int = R.mipmap.bg_home_banner
}
