/*
 * Builds the list of networks a user picks a home Wi-Fi from, publishing it and the scan progress
 * through LiveData. loadWifiList merges saved networks with the latest scan results by normalized
 * SSID, ranks them and puts a "not set" entry first. awaitScan starts a scan and posts
 * timeoutRunnable ten seconds later, and that runnable calls awaitScan again, so scans repeat
 * until the attempt limit or cancelTimeout. setView has to come before an error path in
 * loadWifiList, since reading an unset lateinit mView throws.
 */
package com.obvinor.feature.aibo.ui.homewifi

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.provider.Settings
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obvinor.feature.aibo.R
import com.obvinor.lib.cyborg.Cyborg
import com.obvinor.lib.persona.repo.local.entity.dto.WifiItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import utils.normalizeSsid

class AiboHomeWifiViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        const val LEVEL_STRONG = 3
        const val LEVEL_GOOD = 2
        const val LEVEL_WEAK = 1
        const val LEVEL_NONE = 0
    }

    val wifiItems = MutableLiveData<List<WifiItem>>()
    val scanning = MutableLiveData(true)
    val scanFailed = MutableLiveData(false)

    private val wifiManager =
        application.getSystemService(Context.WIFI_SERVICE) as? WifiManager
    private val handler = Handler()
    /**
     * Each run goes back into awaitScan on the IO dispatcher, which posts this runnable again.
     */
    private val timeoutRunnable = Runnable {
        viewModelScope.launch(Dispatchers.IO) {
            awaitScan()
        }
    }

    private lateinit var mView: HomeWifiView

    /**
     * Volatile because coroutines on the IO dispatcher and callers of loadWifiList and
     * onWifiEnabledChanged all write it.
     */
    @Volatile
    private var scanAttempts = 0

    interface HomeWifiView {
        fun showOverlayPermissionTip()
        fun showWifiList()
    }

    fun setView(view: HomeWifiView) {
        this.mView = view
    }

    fun loadWifiList() {
        val results = ArrayList<WifiItem>()
        val manager = wifiManager
        var failed = false

        if (manager != null) {
            // runCatching is inline, so the return below exits loadWifiList itself and posts
            // nothing, leaving scanning unchanged.
            val error = runCatching {
                val permission =
                    ContextCompat.checkSelfPermission(
                        getApplication(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    return
                }

                // Saved networks go in first with level 0 and usedToConnect true, so a later scan
                // hit only updates their level.
                manager.configuredNetworks?.forEach { config ->
                    if (config != null && !config.SSID.isNullOrBlank()) {
                        results.add(WifiItem(config.SSID.normalizeSsid(), 0, true))
                    }
                }

                manager.scanResults?.forEach { item ->
                    if (item != null && !item.SSID.isNullOrBlank()) {
                        val ssid = item.SSID.normalizeSsid()
                        val level = rssiToLevel(item.level)
                        // A scan hit for saved "Home" at -60 dBm sets its level to 2, while an
                        // unseen SSID is added with usedToConnect false.
                        results.firstOrNull { it.ssid == ssid }?.run {
                            this.level = level
                        } ?: results.add(WifiItem(ssid, level, false))
                    }
                }
            }.exceptionOrNull()

            if (error != null) {
                // A missing overlay permission only shows the tip and leaves failed false, and the
                // code below still posts whatever list was gathered.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && error is SecurityException && error.message?.contains(
                        "SYSTEM_ALERT_WINDOW"
                    ) == true
                ) {
                    if (!Settings.canDrawOverlays(getApplication())) {
                        mView.showOverlayPermissionTip()
                    } else {
                        failed = true
                        mView.showWifiList()
                        scanFailed.postValue(true)
                        scanning.postValue(false)
                    }
                } else {
                    failed = true
                    mView.showWifiList()
                    scanFailed.postValue(true)
                    scanning.postValue(false)
                }
            }
        }

        if (results.size > 1) {
            // Current home Wi-Fi first, then networks used before, then by signal level
            fun map(item: WifiItem): Int {
                // The home network at level 2 that was used before scores 100 + 10 + 2 = 112,
                // above a new network at level 3, which scores 3.
                return 100 * (item.ssid == Cyborg.Store.homeWifiSsid).boolToInt() + 10 * item.usedToConnect.boolToInt() + item.level
            }

            results.sortByDescending { map(it) }
        }

        // The placeholder is inserted after sorting, so it stays at index 0.
        results.add(0, WifiItem(getApplication<Application>().getString(R.string.aibo_home_wifi_not_set), 0, true))
        wifiItems.postValue(results)
        scanFailed.postValue(failed)
        scanning.postValue(false)
        // Resetting the counter lets later scans run a full four attempts again.
        scanAttempts = 0
    }

    fun onWifiEnabledChanged(isOn: Boolean) {
        if (isOn) {
            scanning.postValue(true)
            scanFailed.postValue(false)
            scanAttempts = 0
            viewModelScope.launch(Dispatchers.IO) {
                awaitScan()
            }
        }
    }

    fun selectWifi(item: WifiItem?) {
        Cyborg.Store.homeWifiSsid = item?.ssid
    }

    fun cancelTimeout() {
        handler.removeCallbacks(timeoutRunnable)
    }

    private suspend fun awaitScan() {
        // Give up after more than three scan attempts
        if (scanAttempts > 3) {
            scanning.postValue(false)
            scanFailed.postValue(true)
            return
        }

        if (wifiManager?.isWifiEnabled != true) {
            wifiManager?.isWifiEnabled = true
        }

        val scanStatus = wifiManager?.startScan()
        Log.d("AiboHomeWifiViewModel", "scan status: $scanStatus")
        scanAttempts++
        withContext(Dispatchers.Main) {
            // Runs on Main because the no-argument Handler is bound to the looper of the thread
            // that built this view model.
            handler.postDelayed(timeoutRunnable, 10_000L)
        }
    }

    private fun Boolean.boolToInt() = if (this) 1 else 0

    private fun rssiToLevel(rssi: Int): Int {
        return when {
            // -50 gives 3, -51 and -70 give 2, -71 gives 1, and any positive value falls through
            // to 0.
            rssi <= 0 && rssi >= -50 -> LEVEL_STRONG
            rssi < -50 && rssi >= -70 -> LEVEL_GOOD
            rssi < -70 -> LEVEL_WEAK
            else -> LEVEL_NONE
        }
    }
}
