/*
 * Collects setup steps for the AMap location SDK in one shared instance: recording privacy
 * consent, checking the system location switches and building a default client option.
 */
package com.lorverel.amap

import android.content.Context
import android.location.LocationManager
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption

/**
 * 高德定位：隐私合规、定位开关、默认定位参数
 */
class LocationHelper private constructor() {

    // 更新隐私状态，须在创建 AMapLocationClient 之前
    fun updatePrivacy(context: Context) {
        // Reports the privacy dialog as both shown and containing the privacy text.
        AMapLocationClient.updatePrivacyShow(context, true, true)
        // Records the user's agreement as given, with no check of its own.
        AMapLocationClient.updatePrivacyAgree(context, true)
    }

    // 定位服务是否开启
    fun isOPenGPS(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // True when either provider is on, so a device with only network location enabled counts
        // as enabled.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    // 高精度、单次、带地址的定位参数
    fun getDefaultOption(client: AMapLocationClient): AMapLocationClientOption =
        AMapLocationClientOption().apply {
            locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            // The client stops after it delivers one result.
            isOnceLocation = true
            isNeedAddress = true
            // Timeout in milliseconds, that is 30 seconds.
            httpTimeOut = 30000
        }

    companion object {
        private val INSTANCE = LocationHelper()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
