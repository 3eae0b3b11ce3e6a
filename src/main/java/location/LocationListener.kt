package location

import com.amap.api.location.AMapLocation

/** Receives each result of a [LocationClient]. */
interface LocationListener {
    fun onLocationChanged(aMapLocation: AMapLocation)
}
