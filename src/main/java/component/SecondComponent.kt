package component

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import com.obvinor.lib.cyborg.Cyborg

/**
 * The network part of the cyborg: reports Wi-Fi and mobile network coming and going, and coming
 * home when the Wi-Fi joined is the home one ([Cyborg.Store.homeWifiSsid]).
 */
@Suppress("DEPRECATION")
class SecondComponent : SystemEventComponent(ConnectivityManager.CONNECTIVITY_ACTION) {

    private var lastWifi: Boolean? = null
    private var lastNetwork: Boolean? = null

    @SuppressLint("MissingPermission")
    override fun onEvent(context: Context, intent: Intent) {
        val info = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo
        val network = info?.isConnected == true
        val wifi = network && info?.type == ConnectivityManager.TYPE_WIFI
        if (wifi != lastWifi) {
            post(if (wifi) Cyborg.EventNames.WIFI_YES else Cyborg.EventNames.WIFI_NO)
            if (wifi) checkHome(context)
        }
        if (network != lastNetwork) {
            post(if (network) Cyborg.EventNames.NETWORK_YES else Cyborg.EventNames.NETWORK_NO)
        }
        lastWifi = wifi
        lastNetwork = network
    }

    @SuppressLint("MissingPermission", "WifiManagerPotentialLeak")
    private fun checkHome(context: Context) {
        val home = Cyborg.Store.homeWifiSsid ?: return
        val ssid = (context.getSystemService(Context.WIFI_SERVICE) as? WifiManager)
            ?.connectionInfo?.ssid?.trim('"') ?: return
        if (ssid == home) {
            Cyborg.Store.homeWifiLastTime = System.currentTimeMillis()
            post(Cyborg.EventNames.GO_HOME)
        }
    }
}
