/*
 * Runs a step-by-step guide inside a navigation host. The Back button pops the back stack, and the
 * Next button moves from welcome to birthday, career and confirm, then on through the to_last
 * action. Both buttons follow the current destination and the shared view model. On welcome, Next
 * stays disabled until agreed is true, and a true locked value hides both buttons and blocks
 * system back. When submitted turns true, the chosen birthday and identity are returned as the
 * activity result and the activity finishes.
 */
package com.obvinor.mimikkoui.guide

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import com.obvinor.lib.megami.view.ViewBindingActivity
import com.obvinor.mimikkoui.guide.databinding.ActivityGuideBinding
import qe.ActivityUtils

class GuideActivity : ViewBindingActivity<ActivityGuideBinding>() {
    /**
     * This is a getter, so every access looks the controller up from the view tree. It can only be
     * read once the binding's layout is set, which is why its first use is in onBindingReady.
     */
    private val navController: NavController
        get() = findNavController(R.id.nav_host_fragment)
    private val viewModel: GuideViewModel by viewModels()

    override fun createBinding() = ActivityGuideBinding.inflate(layoutInflater)

    override fun onPreCreate() {
        super.onPreCreate()
        ActivityUtils.setupWindow(this, 0)
    }

    override fun onBindingReady() {
        super.onBindingReady()
        binding.btnBack.setOnClickListener(::onBackClicked)
        binding.btnNext.setOnClickListener(::onNextClicked)

        navController.addOnDestinationChangedListener(::onDestinationChanged)
        viewModel.agreed.observe(this, ::onAgreedChanged)
        viewModel.locked.observe(this, ::onLockedChanged)
        viewModel.submitted.observe(this, ::onSubmitted)
    }

    private fun onBackClicked(btn: View) {
        navController.popBackStack()
    }

    private fun onNextClicked(btn: View) {
        // Any other destination, including the one reached by to_last, leaves Next doing nothing.
        when (navController.currentDestination?.id) {
            R.id.nav_guide_welcome  -> navController.navigate(R.id.to_birthday)
            R.id.nav_guide_birthday -> navController.navigate(R.id.to_career)
            R.id.nav_guide_career   -> navController.navigate(R.id.to_confirm)
            R.id.nav_guide_confirm  -> navController.navigate(R.id.to_last)
            else                    -> Unit
        }
    }

    private fun onDestinationChanged(controller: NavController, dest: NavDestination, args: Bundle?) {
        Log.d(TAG, " addOnDestinationChangedListener  dest id :${dest.id} , name : ${dest.label}")
        setBackVisible(dest.id != R.id.nav_guide_welcome)
        // On welcome, Next is enabled only if the user has already agreed, so returning to welcome
        // after agreeing keeps Next usable.
        setNextEnabled(dest.id != R.id.nav_guide_welcome || viewModel.agreed.value == true)
    }

    private fun onAgreedChanged(agreed: Boolean) {
        // Agreement only gates Next on the welcome screen, and elsewhere the state set by
        // onDestinationChanged is kept.
        when (navController.currentDestination?.id) {
            R.id.nav_guide_welcome -> setNextEnabled(agreed)
            else                   -> Unit
        }
    }

    private fun onLockedChanged(locked: Boolean) {
        // Only a true value acts, so a later false does not bring the buttons back.
        if (locked) {
            setBackVisible(false)
            setNextVisible(false)
        }
    }

    private fun onSubmitted(submitted: Boolean) {
        if (submitted) {
            Intent().apply {
                // The birthday is sent as the Date's millisecond time and the identity as its type
                // value.
                putExtra("args_birthday", viewModel.birthday.value?.time)
                putExtra("args_identity", viewModel.identity.value?.type)
                setResult(Activity.RESULT_OK, this)
            }
            finish()
        }
    }

    private fun setBackVisible(visible: Boolean) {
        binding.btnBack.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setNextEnabled(enable: Boolean) {
        binding.btnNext.isEnabled = enable
        // The text colour mirrors the enabled state: theme primary when enabled, background colour
        // when disabled.
        binding.btnNext.setTextColor(resources.getColor(if (enable) R.color.megami_theme_primary else R.color.megami_bg_normal))
    }

    private fun setNextVisible(visible: Boolean) {
        binding.btnNext.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onBackPressed() {
        // The locked flag may never have been set, so an unset value counts as unlocked.
        val locked = viewModel.locked.value ?: false
        if (locked) return
        super.onBackPressed()
    }


    private companion object {
        const val TAG = " GuideActivity "
    }
}
