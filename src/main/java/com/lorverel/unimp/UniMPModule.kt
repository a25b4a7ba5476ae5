/*
 * Exposes native Android features to uni-app JavaScript pages: opening a mini-program, scanning, a
 * watermark camera, a signature pad, picking an address on a map, reading the current position and
 * measuring the distance between two points. Camera, signature and address picking share one
 * pattern. A receiver is first registered through UniBroadcastCallBack with a lambda that wraps
 * the returned value in a JSON object for the JS callback, and then the native activity is started
 * with is_uni_app set to 1. The two position methods share a location permission request preceded
 * by an explanatory dialog, then check GPS. Their failures reach JS through onUniErrorCallback as
 * a JSON object with an error key.
 */
package com.lorverel.unimp

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.text.TextUtils

import com.alibaba.fastjson.JSONObject
import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.hjq.permissions.IPermissionInterceptor
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lorverel.amap.ChooseAddressActivity
import com.lorverel.amap.LocationClockUtil
import com.lorverel.amap.LocationHelper
import com.lorverel.camera.WatermarkCameraActivity
import com.lorverel.common.dialog.DialogUtil
import com.lorverel.common.manager.ScanManager
import com.lorverel.framework.log.LogUtil
import com.lorverel.signature.SignatureActivity

import io.dcloud.feature.uniapp.annotation.UniJSMethod
import io.dcloud.feature.uniapp.bridge.UniJSCallback
import io.dcloud.feature.uniapp.common.UniModule

/**
 * Methods marked UniJSMethod are callable from JS. Those with uiThread = true run on the UI
 * thread, where starting activities and showing dialogs happens.
 */
class UniMPModule : UniModule() {
    @UniJSMethod(uiThread = true)
    fun openUNI(options: JSONObject) {
        LogUtil.i("openUNI")
        LogUtil.i("openUNI options: $options")
        // fastjson's getString yields null for a missing key, and such nulls are passed to
        // UniMPHelper unchanged.
        val uniAppID = options.getString("uniAppID")
        val openPage = options.getString("openPage")
        val lcId = options.getString("lcId")
        UniMPHelper.openUniMP(uniAppID, openPage, lcId)
    }

    @UniJSMethod(uiThread = true)
    fun openScan(options: JSONObject) {
        LogUtil.i("openScan")
        // options is not read and no callback is taken, so this call returns nothing to the page.
        ScanManager.getInstance().startScan(true, null)
    }

    @UniJSMethod(uiThread = true)
    fun openCamera(options: JSONObject, callback: UniJSCallback?) {
        LogUtil.i("openCamera")
        LogUtil.i("openCamera options: $options")
        // uiContext must be an Activity or the cast throws. When callback is null the camera still
        // opens, but the received path is dropped.
        UniBroadcastCallBack.getInstance().registerCameraReceiver(mWXSDKInstance.uiContext as Activity) { imgPath ->
            if (callback != null) {
                val tempResult = JSONObject()
                tempResult["filePath"] = imgPath
                callback.invoke(tempResult)
            }
        }
        val intent = Intent(mWXSDKInstance.uiContext, WatermarkCameraActivity::class.java)
        intent.putExtra("is_uni_app", 1)
        // address is always put, as null when the key is absent, while the two extras below are
        // only added when their keys exist.
        intent.putExtra("address", options.getString("address"))
        if (options.containsKey("appName")) {
            intent.putExtra("appName", options.getString("appName"))
        }
        if (options.containsKey("cameraType")) {
            intent.putExtra("cameraType", options.getString("cameraType"))
        }
        mWXSDKInstance.uiContext.startActivity(intent)
    }

    @UniJSMethod(uiThread = true)
    fun OpenSignatureVC(options: JSONObject, callback: UniJSCallback?) {
        LogUtil.i("OpenSignatureVC")
        // Same register-then-launch pattern as openCamera, but no options are read and the
        // activity gets only the is_uni_app flag.
        UniBroadcastCallBack.getInstance()
            .registerSignatureReceiver(mWXSDKInstance.uiContext as Activity) { imgPath ->
                if (callback != null) {
                    val tempResult = JSONObject()
                    tempResult["filePath"] = imgPath
                    callback.invoke(tempResult)
                }
            }
        val intent = Intent(mWXSDKInstance.uiContext, SignatureActivity::class.java)
        intent.putExtra("is_uni_app", 1)
        mWXSDKInstance.uiContext.startActivity(intent)
    }

    @UniJSMethod(uiThread = true)
    fun locationTrim(options: JSONObject, callback: UniJSCallback?) {
        LogUtil.i("locationTrim")
        LogUtil.i("locationTrim options: $options")
        UniBroadcastCallBack.getInstance().registerLocationReceiver(
            mWXSDKInstance.uiContext as Activity
        ) { bean ->
            if (callback != null) {
                val data = JSONObject()
                data["latitude"] = bean.latitude
                data["longitude"] = bean.longitude
                // addressText and title are joined with no separator, so "North Road 5" and "Tower
                // B" become "North Road 5Tower B".
                data["address"] = bean.addressText + bean.title
                callback.invoke(data)
            }
        }
        val intent = Intent(mWXSDKInstance.uiContext, ChooseAddressActivity::class.java)
        intent.putExtra("is_uni_app", 1)
        // searchRadius is forwarded only when distance is present, non-null and non-zero. A value
        // of 0 or a missing key leaves the extra unset.
        if (options.containsKey("distance")) {
            val distance = options.getInteger("distance")
            if (distance != null && distance != 0) {
                intent.putExtra("searchRadius", distance)
            }
        }
        mWXSDKInstance.uiContext.startActivity(intent)
    }

    @UniJSMethod(uiThread = true)
    fun getAddress(options: JSONObject, callback: UniJSCallback?) {
        LogUtil.i("getAddress")
        LogUtil.i("getAddress options: $options")
        // allGranted is true only when both fine and coarse location are granted.
        XXPermissions.with(mWXSDKInstance.uiContext)
            .permission(Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)
            .interceptor(object : IPermissionInterceptor {
                // The system permission prompt is started only from the tip dialog's click
                // listener, so the user sees the reason before the request.
                override fun launchPermissionRequest(
                    activity: Activity,
                    allPermissions: List<String>,
                    callback: OnPermissionCallback?
                ) {
                    DialogUtil.showTipDialog(activity,
                        "需要您的同意才能使用定位，定位权限用于获取当前打卡位置。"
                    ) { dialog: DialogInterface?, which: Int ->
                        super.launchPermissionRequest(
                            activity,
                            allPermissions,
                            callback
                        )
                    }
                }
            })
            .request(OnPermissionCallback { permissions, allGranted ->
                if (allGranted) {
                    // The try covers the GPS check, client setup and start. Any exception thrown
                    // there becomes one generic error reply.
                    try {
                        // With GPS off no location is attempted and JS gets an error at once.
                        if (LocationHelper.getInstance().isOPenGPS(mWXSDKInstance.uiContext)) {
                            // A fresh client is made per call and stopped and destroyed in its
                            // listener on the first result, so each call yields at most one reply.
                            val mLocationClient = AMapLocationClient(mWXSDKInstance.uiContext)
                            //初始化定位参数
                            mLocationClient.setLocationOption(
                                LocationHelper.getInstance()
                                    .getDefaultOption(mLocationClient)
                            )
                            //设置定位监听
                            mLocationClient.setLocationListener { location ->
                                mLocationClient.stopLocation()
                                mLocationClient.onDestroy()
                                // A null location ends here with no reply to JS. getAddressNative
                                // answers that case with an error instead.
                                if (location == null) {
                                    return@setLocationListener
                                }
                                if (callback != null) {
                                    // errorCode 0 is AMap's success code. For any other code the
                                    // number is put in the message, e.g. code 12 gives
                                    // "定位失败，错误码：12".
                                    if (location.errorCode == 0) {
                                        val tempResult = JSONObject()
                                        tempResult["latitude"] = location.latitude
                                        tempResult["longitude"] = location.longitude
                                        tempResult["address"] = location.address
                                        LogUtil.i("getAddress result: $tempResult")
                                        callback.invoke(tempResult)
                                    } else {
                                        LogUtil.i("getAddress error: " + location.errorInfo)
                                        onUniErrorCallback(callback, "定位失败，错误码：" + location.errorCode)
                                    }
                                }
                            }
                            // Started only after the option and listener are set, so the first fix
                            // reaches the listener above.
                            mLocationClient.startLocation()
                        } else {
                            onUniErrorCallback(callback, "定位服务未开启，请开启后再使用该功能！")
                        }
                    } catch (e: Exception) {
                        LogUtil.e("startLocation error")
                        onUniErrorCallback(callback, "定位失败，请稍后重试！")
                    }
                } else {
                    // A denial of either permission lands here.
                    onUniErrorCallback(callback, "该功能需要授权才可使用！")
                }
            })
    }

    @UniJSMethod(uiThread = true)
    fun getAddressNative(options: JSONObject, callback: UniJSCallback?) {
        // Log lines reuse the getAddress tag, so entries from this method and getAddress look
        // alike in the log.
        LogUtil.i("getAddress")
        LogUtil.i("getAddress options: $options")
        XXPermissions.with(mWXSDKInstance.uiContext)
            .permission(Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)
            .interceptor(object : IPermissionInterceptor {
                override fun launchPermissionRequest(
                    activity: Activity,
                    allPermissions: List<String>,
                    callback: OnPermissionCallback?
                ) {
                    DialogUtil.showTipDialog(activity,
                        "需要您的同意才能使用定位，定位权限用于获取当前打卡位置。"
                    ) { dialog: DialogInterface?, which: Int ->
                        super.launchPermissionRequest(
                            activity,
                            allPermissions,
                            callback
                        )
                    }
                }
            })
            .request(OnPermissionCallback { permissions, allGranted ->
                if (allGranted) {
                    try {
                        if (LocationHelper.getInstance().isOPenGPS(mWXSDKInstance.uiContext)) {
                            // init must precede getLocation. destroy is called inside the
                            // callback, so the helper is released after one result.
                            LocationClockUtil.getInstance().init(mWXSDKInstance.uiContext)
                            LocationClockUtil.getInstance()
                                .getLocation { location: Location?, address: String? ->
                                    LocationClockUtil.getInstance().destroy()
                                    // A missing fix and an empty address give different messages.
                                    // TextUtils.isEmpty treats null and "" the same way.
                                    if (location == null) {
                                        onUniErrorCallback(
                                            callback,
                                            "定位信息获取失败，请尝试重启定位服务！"
                                        )
                                        return@getLocation
                                    }
                                    if (TextUtils.isEmpty(address)) {
                                        onUniErrorCallback(callback, "位置信息解析失败！")
                                        return@getLocation
                                    }
                                    // With a null callback the result is dropped.
                                    // onUniErrorCallback also does nothing for a null callback.
                                    if (callback != null) {
                                        val tempResult = JSONObject()
                                        tempResult["latitude"] = location.latitude
                                        tempResult["longitude"] = location.longitude
                                        tempResult["address"] = address
                                        LogUtil.i("getAddress result: $tempResult")
                                        callback.invoke(tempResult)
                                    }
                                }
                        } else {
                            onUniErrorCallback(callback, "定位服务未开启，请开启后再使用该功能！")
                        }
                    } catch (e: Exception) {
                        LogUtil.e("startLocation error")
                        onUniErrorCallback(callback, "定位失败，请稍后重试！")
                    }
                } else {
                    onUniErrorCallback(callback, "该功能需要授权才可使用！")
                }
            })
    }

    /**
     * Runs off the UI thread and returns its value synchronously instead of through a callback.
     */
    @UniJSMethod(uiThread = false)
    fun locationDistance(options: JSONObject): Float {
        LogUtil.i("locationDistance")
        LogUtil.i("locationDistance options: $options")
        // The first point comes from latitude/longitude and the second from latitude1/longitude1.
        val p1 = LatLng(
            options.getDouble("latitude"),
            options.getDouble("longitude")
        )
        val p2 = LatLng(
            options.getDouble("latitude1"),
            options.getDouble("longitude1")
        )
        // AMapUtils gives the straight-line distance in metres between the two LatLng points, with
        // no road routing.
        return AMapUtils.calculateLineDistance(
            p1,
            p2
        )
    }

    /**
     * All failure replies share this shape, {"error": message}, so JS tells success from failure
     * by whether error is present.
     */
    private fun onUniErrorCallback(callback: UniJSCallback?, errorMsg: String) {
        if (callback != null) {
            val tempResult = JSONObject()
            tempResult["error"] = errorMsg
            callback.invoke(tempResult)
        }
    }
}
