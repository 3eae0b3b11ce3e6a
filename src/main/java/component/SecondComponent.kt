package component

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import com.obvinor.lib.cyborg.Cyborg
import com.obvinor.lib.cyborg.entity.Reaction

/**
 * The network part of the cyborg: reports Wi-Fi and mobile network coming and going, and coming
 * home when the Wi-Fi joined is the home one ([Cyborg.Store.homeWifiSsid]).
 */
class SecondComponent {

    private var lastWifi: Boolean? = null
    private var lastNetwork: Boolean? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onNetworkChanged(context)
        }
    }

    @Suppress("DEPRECATION")
    fun start(context: Context) {
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    fun stop(context: Context) {
        runCatching { context.unregisterReceiver(receiver) }
    }

    @SuppressLint("MissingPermission")
    @Suppress("DEPRECATION")
    private fun onNetworkChanged(context: Context) {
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
    @Suppress("DEPRECATION")
    private fun checkHome(context: Context) {
        val home = Cyborg.Store.homeWifiSsid ?: return
        val ssid = (context.getSystemService(Context.WIFI_SERVICE) as? WifiManager)
            ?.connectionInfo?.ssid?.trim('"') ?: return
        if (ssid == home) {
            Cyborg.Store.homeWifiLastTime = System.currentTimeMillis()
            post(Cyborg.EventNames.GO_HOME)
        }
    }

    private fun post(event: String) {
        Cyborg.reactionLiveData.postValue(Reaction(event, type = Reaction.TYPE_SYSTEM))
    }
}
