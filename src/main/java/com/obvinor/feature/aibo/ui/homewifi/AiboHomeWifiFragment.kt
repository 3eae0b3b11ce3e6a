/*
 * Lets the user pick a home Wi-Fi network from a scanned list and shows it in a RecyclerView whose
 * rows come from the view model. While the fragment is resumed, a broadcast receiver routes
 * Wi-Fi-enabled and location-provider changes to refreshLocationState, which reports whether
 * location is on to the view model. New scan results make the view model reload its list. On
 * resume the fragment first makes sure location permission is held, and the view model calls back
 * through HomeWifiView to ask for overlay permission or to show a failure toast.
 */
package com.obvinor.feature.aibo.ui.homewifi

import android.Manifest
import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.location.LocationManagerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.obvinor.feature.aibo.R
import com.obvinor.feature.aibo.databinding.AiboHomeWifiFragmentBinding
import com.obvinor.feature.aibo.databinding.AiboHomeWifiItemBinding
import com.obvinor.lib.cyborg.Cyborg
import com.obvinor.lib.megami.view.ViewBindingFragment
import com.obvinor.lib.persona.repo.local.entity.dto.WifiItem
import qe.ActivityHelper
import adapter.ItemAdapterFactory
import permissions.PermissionHelper

class AiboHomeWifiFragment : ViewBindingFragment<AiboHomeWifiFragmentBinding>(),
    AiboHomeWifiViewModel.HomeWifiView {
    /**
     * Inner so it can reach viewModel and refreshLocationState. It only receives while registered,
     * between onResume and onPause.
     */
    inner class WifiStateReceiver : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent?
        ) {
            when (intent?.action) {
                WifiManager.WIFI_STATE_CHANGED_ACTION -> {
                    // A broadcast without the extra is read as enabled, so it still leads to a
                    // location refresh.
                    val state = intent.getIntExtra(
                        WifiManager.EXTRA_WIFI_STATE,
                        WifiManager.WIFI_STATE_ENABLED
                    )
                    if (state == WifiManager.WIFI_STATE_ENABLED) {
                        refreshLocationState()
                    }
                }
                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> {
                    viewModel.loadWifiList()
                }
                LocationManager.PROVIDERS_CHANGED_ACTION -> {
                    refreshLocationState()
                }
            }
        }
    }

    private val viewModel by viewModels<AiboHomeWifiViewModel>()

    /**
     * The same instance must be passed to both registerReceiver and unregisterReceiver, so it is
     * created once per fragment.
     */
    private val wifiStateReceiver = WifiStateReceiver()

    /**
     * Built once and kept for every view of this fragment, so it follows the list for the
     * fragment's life, not for the first view's.
     */
    private val wifiAdapter: ItemAdapterFactory.Adapter<WifiItem, AiboHomeWifiItemBinding> by lazy {
        ItemAdapterFactory.itemAdapter<WifiItem, AiboHomeWifiItemBinding>(this) {
            items(viewModel.wifiItems)
            viewBinding { inflater, parent ->
                AiboHomeWifiItemBinding.inflate(inflater, parent, false)
            }
            onBind { _, holder, data, position ->
                holder.binding.apply {
                    aiboHomeWifiItemName.text = data.ssid
                    // The "not set" entry is checked while no home Wi-Fi is stored
                    aiboHomeWifiItemButton.isChecked = data.ssid == Cyborg.Store.homeWifiSsid ||
                            (data.ssid == getString(R.string.aibo_home_wifi_not_set) &&
                                    Cyborg.Store.homeWifiSsid.isNullOrBlank())
                    // The signal icon's drawable picks its look from this level value.
                    aiboHomeWifiItemSignal.setImageLevel(data.level)
                }
            }
            // Row 0 is treated as the "not set" entry and clears the home Wi-Fi by passing null.
            // Every other row selects its own item. All rows are then rebound, so each recomputes
            // its checked state against Cyborg.Store.homeWifiSsid.
            onItemClick { adapter, holder, data, position ->
                if (position == 0) {
                    viewModel.selectWifi(null)
                } else {
                    viewModel.selectWifi(data)
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun showOverlayPermissionTip() {
        context?.let {
            ActivityHelper.showDialog(
                AlertDialog.Builder(it)
                    .setTitle("提示")
                    .setMessage("阁下需要提供悬浮界面权限才能正常获取Wifi列表哦~")
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton("去设置~") { _, _ ->
                        requestOverlayPermission()
                    }
            )
        }
    }

    /**
     * The overlay settings action needs API 23. runCatching swallows any failure to open that
     * screen, so the tap just does nothing. NEW_TASK lets the settings screen start in its own
     * task.
     */
    @TargetApi(23)
    fun requestOverlayPermission() {
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching {
            startActivity(intent)
        }
    }

    /**
     * Reports false when the context is gone or no LocationManager is available. For example, a
     * detached fragment sends onWifiEnabledChanged(false).
     */
    fun refreshLocationState() {
        val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        val hasLocationEnabled =
            locationManager != null && LocationManagerCompat.isLocationEnabled(locationManager)
        viewModel.onWifiEnabledChanged(hasLocationEnabled)
    }

    override fun showWifiList() {
        Toast.makeText(context, "获取Wifi列表失败了，请阁下检查一下权限否全部开启了呢？", Toast.LENGTH_SHORT).show()
    }

    /**
     * Stops the view model's timeout before the receiver goes, so nothing from this screen keeps
     * running while it is paused.
     */
    override fun onPause() {
        viewModel.cancelTimeout()
        context?.unregisterReceiver(wifiStateReceiver)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        context?.registerReceiver(wifiStateReceiver, IntentFilter().apply {
            addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        })
        // If permission is already held, the location state is refreshed at once. Otherwise both
        // permissions are requested, and the state is refreshed only when all are granted. A
        // denial shows a toast and refreshes nothing.
        val hasWifiPermission = PermissionHelper.isGranted(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        )
        if (hasWifiPermission) {
            refreshLocationState()
        } else {
            PermissionHelper.with(this)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .request { _, allGranted ->
                    if (!allGranted) {
                        Toast.makeText(
                            requireContext(),
                            "需要GPS权限并开启GPS才能够获取Wifi列表呢…",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        refreshLocationState()
                    }
                }
        }
    }

    /**
     * The view is handed to the view model before any observer is set. The adapter is the same
     * lazy instance each time a view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setView(this)
        binding.wifiList.adapter = wifiAdapter
        // The loading and failure views are reached with ?., so a layout without them is skipped
        // quietly.
        viewModel.scanning.observe(viewLifecycleOwner) { scanning ->
            binding.wifiLoadView?.isVisible = scanning
        }
        viewModel.scanFailed.observe(viewLifecycleOwner) { failed ->
            binding.wifiScanFailed?.isVisible = failed
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): AiboHomeWifiFragmentBinding {
        // Not attached here, because the fragment machinery adds the returned root to the
        // container itself.
        return AiboHomeWifiFragmentBinding.inflate(inflater, container, false)
    }
}
