/*
 * Shows a security screen with buttons to grant permissions, exempt the app from battery
 * optimisation and open brand-specific background settings. onViewCreated wires the buttons and
 * picks a guide string array by device brand. It publishes that array to a LiveData that the
 * two-column grid adapter reads, and Glide loads each string into an item image. onResume re-reads
 * the battery optimisation state each time the screen returns, so coming back from system settings
 * refreshes the status text and button.
 */
package com.obvinor.mimikkoui.ui.security

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.obvinor.lib.megami.view.ViewBindingFragment
import com.obvinor.mimikkoui.R
import com.obvinor.mimikkoui.databinding.AppSecurityFragmentBinding
import com.obvinor.mimikkoui.databinding.LayoutAppSecurityGuideBinding
import gh.PermissionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import adapter.ItemAdapterFactory
import ua.showToast
import util.BatteryOptimiseHelper
import wf.BrandHelper

class AppSecurityFragment : ViewBindingFragment<AppSecurityFragmentBinding>() {
    /**
     * Holds the chosen brand's guide entries; it is filled once in onViewCreated and supplied to
     * the adapter as its data source.
     */
    private val guideItems = MutableLiveData<List<String>>()
    /**
     * Created lazily on first access, which happens when it is attached to the RecyclerView after
     * guideItems already holds a value; each item string is passed to Glide as the image to load.
     */
    private val guideAdapter by lazy {
        ItemAdapterFactory.itemAdapter<String, LayoutAppSecurityGuideBinding>(this) {
            data(guideItems)
            layout { inflater, parent -> LayoutAppSecurityGuideBinding.inflate(inflater, parent, false) }
            binder { _, vh, model, _ ->
                Glide.with(vh.itemView)
                    .load(model)
                    .into(vh.binding.guideImage)
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): AppSecurityFragmentBinding {
        return AppSecurityFragmentBinding.inflate(layoutInflater, parent, false)
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(R.string.app_activity_title_security)

        // 更新电池优化状态UI
        val isIgnored = BatteryOptimiseHelper.isIgnored(requireContext())
        binding.batteryStatus?.setText(
            if (isIgnored) R.string.app_label_battery_optimise_ignored
            else R.string.app_label_battery_optimised
        )
        // Disabled while the app is exempt; a later resume enables it again if the exemption has
        // been removed.
        binding.batteryButton?.isEnabled = !isIgnored
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.permissionButton.setOnClickListener {
            requestPermissions()
        }

        binding.batteryButton.setOnClickListener {
            val hostActivity = activity
            // When the host is not an AppCompatActivity, or the device runs below API 23, the
            // click does nothing.
            if (hostActivity is AppCompatActivity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                BatteryOptimiseHelper.requestIgnore(hostActivity, true)
        }

        binding.backgroundButton.setOnClickListener {
            BrandHelper.openBrandSettings(requireContext())
        }

        binding.batteryList.setOnClickListener {
            openBatteryOptimiseSettings()
        }

        // Branches are checked top to bottom and the first matching brand wins, so a device
        // matching none falls through to the generic guide array.
        val guides = when {
            BrandHelper.isHuawei() -> resources.getStringArray(R.array.sec_guide_huawei)
            BrandHelper.isOppo() -> resources.getStringArray(R.array.sec_guide_oppo)
            BrandHelper.isVivo() -> resources.getStringArray(R.array.sec_guide_vivo)
            BrandHelper.isMeizu() -> resources.getStringArray(R.array.sec_guide_meizu)
            BrandHelper.isXiaomi() -> resources.getStringArray(R.array.sec_guide_xiaomi)
            BrandHelper.isLetv() -> resources.getStringArray(R.array.sec_guide_letv)
            BrandHelper.isSamsung() -> resources.getStringArray(R.array.sec_guide_samsung)
            BrandHelper.isSmartisan() -> resources.getStringArray(R.array.sec_guide_smartisan)
            BrandHelper.isNubia() -> resources.getStringArray(R.array.sec_guide_nubia)
            else -> resources.getStringArray(R.array.sec_guide_original)
        }
        guideItems.value = guides.toList()

        // Lays out the guide images in two columns.
        binding.guides.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.guides.adapter = guideAdapter
    }

    private fun openBatteryOptimiseSettings() {
        // The battery optimisation exemption settings exist only from API 23; on older releases
        // the user just gets a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            val context = requireContext()
            // If no activity handles this settings action, startActivity throws; runCatching turns
            // that into a toast instead of a crash.
            runCatching {
                context.startActivity(intent)
            }.onFailure {
                showToast(R.string.app_sec_message_battery_optimise_ui_missing)
            }
        } else {
            showToast(R.string.app_sec_message_battery_optimise_no_need)
        }
    }

    private fun requestPermissions() {
        // Runs on the main thread; if the fragment has no activity when the coroutine runs, no
        // permission request is made. The toast shows only when requestAll invokes the callback.
        GlobalScope.launch(Dispatchers.Main) {
            activity?.let { activity ->
                PermissionUtils.requestAll(activity) {
                    showToast(R.string.app_all_permissions_got)
                }
            }
        }
    }
}
