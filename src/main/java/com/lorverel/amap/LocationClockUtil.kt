/*
 * Fetches one device location and turns it into an address, calling the listener at most once per
 * request. getLocation first uses the newest cached fix among the enabled providers. Only when no
 * provider has one does it register for live updates on the first enabled provider, and it
 * unregisters after the first fix. Both paths end in geocode, which looks up the address on a new
 * thread. init must run before getLocation; otherwise the listener gets (null, null) at once.
 * destroy cancels a request that is still pending.
 */
package com.lorverel.amap

import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import java.util.Locale

/**
 * 打卡定位：系统定位取一次位置，逆地理编码为地址后回调一次
 */
class LocationClockUtil private constructor() {

    fun interface OnLocationListener {
        fun onLocation(location: Location?, address: String?)
    }

    private var mContext: Context? = null
    private var mManager: LocationManager? = null
    private var mLocationListener: LocationListener? = null

    fun init(context: Context) {
        mContext = context.applicationContext
        mManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    @SuppressLint("MissingPermission")
    fun getLocation(listener: OnLocationListener) {
        val manager = mManager ?: return listener.onLocation(null, null)
        val providers = manager.getProviders(true)
        // Picks the fix with the largest time across enabled providers, so a network fix at time
        // 2000 wins over a GPS fix at time 1000; providers with no cached fix are dropped.
        val last = providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        if (last != null) {
            geocode(last, listener)
            return
        }
        // With no enabled provider there is nothing to request from, so the listener is told
        // (null, null).
        val provider = providers.firstOrNull() ?: return listener.onLocation(null, null)
        val locationListener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                // Unregistering before anything else keeps the request to a single fix, even
                // though minTime and minDistance are both 0.
                manager.removeUpdates(this)
                geocode(location, listener)
            }
        }
        // Kept so destroy can cancel a request whose fix has not yet arrived; a later request
        // overwrites it.
        mLocationListener = locationListener
        manager.requestLocationUpdates(provider, 0L, 0f, locationListener, Looper.getMainLooper())
    }

    // 逆地理编码在子线程，结果回到主线程
    private fun geocode(location: Location, listener: OnLocationListener) {
        // Without init there is no context, and no callback happens at all.
        val context = mContext ?: return
        Thread {
            val address = try {
                @Suppress("DEPRECATION")
                Geocoder(context, Locale.CHINA).getFromLocation(location.latitude, location.longitude, 1)
                    ?.firstOrNull()?.getAddressLine(0)
            } catch (e: Exception) {
                // Any geocoder failure still delivers the location, with a null address.
                null
            }
            Handler(Looper.getMainLooper()).post { listener.onLocation(location, address) }
        }.start()
    }

    fun destroy() {
        // Removes only the listener of the most recent request, then forgets it.
        mLocationListener?.let { mManager?.removeUpdates(it) }
        mLocationListener = null
    }

    companion object {
        private val INSTANCE = LocationClockUtil()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
