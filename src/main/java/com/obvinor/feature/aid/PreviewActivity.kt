/*
 * Shows a preview screen with a navigation container, a toolbar with an up button, and an upgrade
 * button whose visibility follows the view model's aboutDisabledLiveData. The view model is built
 * lazily from this activity's own store and default factory through the two provider classes.
 * Navigation to the upgrade destination starts from a click count of one, or from a true "upgrade"
 * extra on the launching or a later intent.
 */
package com.obvinor.feature.aid

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelLazy
import androidx.navigation.findNavController
import com.obvinor.feature.aid.R
import com.obvinor.feature.aid.databinding.AidPreviewActivityBinding
import com.obvinor.feature.aid.ui.preview.PreviewViewModel
import com.obvinor.feature.aid.util.setMultiClickListener
import com.obvinor.lib.megami.view.ViewBindingActivity
import qe.ActivityHelper
import qe.getThemeDelegate

class PreviewActivity : ViewBindingActivity<AidPreviewActivityBinding>() {

    val viewModel: PreviewViewModel by ViewModelLazy(
        PreviewViewModel::class,
        StoreProvider(this),
        FactoryProvider(this)
    )

    override fun onBindingReady() {
        super.onBindingReady()

        ActivityHelper.setUp(this)

        disableFitsSystemWindows()
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        // Observing with this activity as owner ties updates to its lifecycle; false hides the
        // button with GONE, so it takes no layout space.
        viewModel.aboutDisabledLiveData.observe(this) {
            binding.aidPreviewUpgrade.visibility = if (it) View.VISIBLE else View.GONE
        }

        binding.aidPreviewUpgrade.setMultiClickListener { _, count ->
            if (count == 1) {
                // runCatching drops any exception from findNavController or navigate, so a failed
                // navigation does not crash the activity.
                runCatching {
                    findNavController(R.id.aid_preview_container)
                        .navigate(R.id.action_preview_to_upgrade)
                }
            }
        }

        // Handles the launch intent here; later intents go through onNewIntent.
        navigateToUpgradeIfRequested()
    }

    override fun createBinding(): AidPreviewActivityBinding =
        AidPreviewActivityBinding.inflate(layoutInflater)

    fun disableFitsSystemWindows() {
        // Only the direct children of the content view are changed; without a content view nothing
        // happens.
        val content = findViewById<ViewGroup?>(android.R.id.content) ?: return
        for (index in 0 until content.childCount) {
            val child = content.getChildAt(index)
            if (child is ViewGroup) {
                child.fitsSystemWindows = false
                child.clipToPadding = false
            }
        }
    }

    fun navigateToUpgradeIfRequested() {
        if (intent.getBooleanExtra("upgrade", false)) {
            runCatching {
                findNavController(R.id.aid_preview_container)
                    .navigate(R.id.action_preview_to_upgrade)
            }
        }
    }

    override fun getDelegate(): AppCompatDelegate = getThemeDelegate()

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Must run before the check, since navigateToUpgradeIfRequested reads intent and would
        // otherwise see the old extra.
        setIntent(intent)
        navigateToUpgradeIfRequested()
    }

    override fun onSupportNavigateUp(): Boolean {
        val result = super.onSupportNavigateUp()
        // When the up action is not handled, a back press is used instead, but false is still
        // returned.
        if (!result) {
            onBackPressed()
        }
        return result
    }
}
