package com.lorverel.amap

import java.io.Serializable

/**
 * 选中的位置
 */
data class ChooseAddressBean(
    val latitude: Double,
    val longitude: Double,
    val title: String,
    val addressText: String
) : Serializable
