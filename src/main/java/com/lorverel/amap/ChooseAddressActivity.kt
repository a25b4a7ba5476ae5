/*
 * Lets the user pick a place near the current location. One location fix is reverse-geocoded on a
 * background thread into at most ten addresses, which are filtered by an optional radius and
 * listed on the main thread. mPlaces and the adapter receive the same items in the same order, so
 * a tapped row maps to its Address. The choice is sent back as a ChooseAddressBean under
 * "chooseAddress", either by a broadcast limited to this app's package or as the activity result.
 */
package com.lorverel.amap

import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale

/**
 * 选择位置：当前位置附近（searchRadius 米以内）的地点，选中后回传
 */
class ChooseAddressActivity : AppCompatActivity() {

    private val mPlaces = mutableListOf<Address>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_address)
        val hint = findViewById<TextView>(R.id.tv_address_hint)!!
        val list = findViewById<ListView>(R.id.list_address)!!
        val adapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ -> choose(mPlaces[position]) }

        // Zero or a missing extra means no distance limit.
        val radius = intent.getIntExtra("searchRadius", 0)
        LocationClockUtil.getInstance().init(this)
        // The client is destroyed on the first callback, so only one fix is used; a null fix shows
        // the failure hint and leaves the list empty.
        LocationClockUtil.getInstance().getLocation { location, _ ->
            LocationClockUtil.getInstance().destroy()
            if (location == null) {
                hint.text = "定位信息获取失败，请尝试重启定位服务！"
                return@getLocation
            }
            // Geocoding can block on network I/O, so it runs here and posts the results back to
            // the main thread.
            Thread {
                val places = nearby(location, radius)
                Handler(Looper.getMainLooper()).post {
                    mPlaces.addAll(places)
                    adapter.addAll(places.map { it.featureName + "\n" + it.getAddressLine(0) })
                    hint.text = if (places.isEmpty()) "附近没有可选的地点" else "请选择位置"
                }
            }.start()
        }
    }

    override fun onDestroy() {
        // 未定位到就离开时，不再等待定位
        LocationClockUtil.getInstance().destroy()
        super.onDestroy()
    }

    // 逆地理编码得到的附近地点，有半径时只留半径内的
    private fun nearby(location: Location, radius: Int): List<Address> {
        // Any geocoder exception, or a null result, gives an empty list, which leads to the
        // no-places hint.
        val addresses = try {
            @Suppress("DEPRECATION")
            Geocoder(this, Locale.CHINA).getFromLocation(location.latitude, location.longitude, 10).orEmpty()
        } catch (e: Exception) {
            emptyList()
        }
        return addresses.filter {
            val distance = FloatArray(1)
            Location.distanceBetween(location.latitude, location.longitude, it.latitude, it.longitude, distance)
            // Example: radius 500 keeps a place 320 m away and drops one 800 m away.
            radius <= 0 || distance[0] <= radius
        }
    }

    private fun choose(place: Address) {
        val bean = ChooseAddressBean(place.latitude, place.longitude, place.featureName ?: "", place.getAddressLine(0) ?: "")
        // Any other value, including a missing extra, takes the setResult path.
        if (intent.getIntExtra("is_uni_app", 0) == 1) {
            val intent = Intent("com.lorverel.location.BROADCAST_UNI_CHOOSE_LOCATION")
            intent.setPackage(packageName)
            intent.putExtra("chooseAddress", bean)
            sendBroadcast(intent)
        } else {
            setResult(RESULT_OK, Intent().putExtra("chooseAddress", bean))
        }
        finish()
    }
}
