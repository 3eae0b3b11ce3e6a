package location

import android.content.Context
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption

/**
 * Wraps the AMap location client: the option and listener are set first, then locating is started
 * and stopped; [destroy] releases the client.
 */
class LocationClient(context: Context) {

    private val client = AMapLocationClient(context)

    fun setLocationOption(option: AMapLocationClientOption) {
        client.setLocationOption(option)
    }

    fun setLocationListener(listener: LocationListener) {
        client.setLocationListener { location -> location?.let { listener.onLocationChanged(it) } }
    }

    fun startLocation() {
        client.startLocation()
    }

    fun stopLocation() {
        client.stopLocation()
    }

    fun destroy() {
        client.onDestroy()
    }
}
