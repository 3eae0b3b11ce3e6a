/*
 * Settings screen for the AIBO wallpaper, built on view binding. Once the binding is ready, it
 * sets up the action bar and registers itself as the view model's SettingsView. Refresh requests
 * from the view model run through its launch, which asks for storage permissions and starts the
 * live wallpaper from the callback. Each resume re-checks usage-stats access and shows a tip
 * linking to the usage access settings while access is missing.
 */
package com.obvinor.feature.aibo

import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import qe.getThemeDelegate
import androidx.core.view.isVisible
import tutorial.BackPressGuard
import com.obvinor.feature.aibo.databinding.AiboWallpaperSettingsActivityBinding
import com.obvinor.lib.megami.view.ViewBindingActivity
import qe.ActivityHelper
import usage.hasUsageStatsPermission
import usage.openUsageAccessSettings

class AiboWallpaperSettingsActivity : ViewBindingActivity<AiboWallpaperSettingsActivityBinding>(), AiboWallpaperSettingsViewModel.SettingsView {

    companion object {

        val isSupported get() = isSdkSupported

        /**
         * True on API 22 (LOLLIPOP_MR1) or newer; isSupported above only reads this value.
         */
        private val isSdkSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
    }

    private val viewModel by viewModels<AiboWallpaperSettingsViewModel>()

    /**
     * Stays null until the tip is first needed, so the stub is inflated at most once.
     */
    private var tipView: View? = null

    override fun createBinding(): AiboWallpaperSettingsActivityBinding =
        AiboWallpaperSettingsActivityBinding.inflate(layoutInflater)

    override fun onPreCreate() {
        super.onPreCreate()
        ActivityHelper.setupActivity(this)
    }

    override fun onBindingReady() {
        super.onBindingReady()
        setSupportActionBar(binding.aiboActionBar)
        supportActionBar?.run {
            setHomeButtonEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
        viewModel.setView(this)
    }

    private fun updateTipVisibility() {
        // Skips the whole check when the binding has no tip stub.
        if (binding.aiboTipUsagePermission == null) return
        val tipState = isSdkSupported && !hasUsageStatsPermission(this)
        val tip = tipView
        // The stub is inflated only when the tip should show; after that, only its visibility
        // follows tipState.
        if (tip == null && tipState) {
            tipView = binding.aiboTipUsagePermission.inflate().also { view ->
                view.findViewById<TextView>(R.id.title)
                    ?.setText(R.string.aibo_setting_tip_usage_permission_title)
                view.findViewById<TextView>(R.id.summary)
                    ?.setText(R.string.aibo_setting_tip_usage_permission_summary)
                // The close button only hides the view. The next onResume sets visibility from
                // tipState again, so the tip comes back while access is still missing.
                view.findViewById<View>(R.id.delete)?.setOnClickListener { view.visibility = View.GONE }
                view.setOnClickListener { openUsageAccessSettings(this@AiboWallpaperSettingsActivity) }
            }
        } else if (tip != null) {
            tip.isVisible = tipState
        }
    }

    // Custom delegate for dynamic theme support
    override fun getDelegate(): AppCompatDelegate {
        return getThemeDelegate()
    }

    override fun onBackPressed() {
        if (BackPressGuard.consumeBackPress()) return
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Checked here, so returning from the usage access settings updates the tip.
        updateTipVisibility()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up always goes through back handling, including BackPressGuard, and reports itself as
        // handled.
        onBackPressed()
        return true
    }

    override fun refresh() {
        viewModel.launch {
            AiboWallpaper.requestStoragePermissions(this@AiboWallpaperSettingsActivity) {
                AiboWallpaper.startLiveWallpaper(this@AiboWallpaperSettingsActivity)
            }
        }
    }
}
