/*
 * Hosts the deregistration screen, registering itself with the view model as the callback that
 * hides the loading layout once deregistration is reported.
 */
package com.obvinor.feature.user.ui.deregister

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.obvinor.feature.user.base.BaseActivity
import com.obvinor.feature.user.databinding.ActivityDeregisterBinding

class DeregisterActivity : BaseActivity<ActivityDeregisterBinding>(), DeregisterViewModel.DeregisterCallback {

    private val viewModel by viewModels<DeregisterViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.setCallback(this)
    }

    override fun createBinding(): ActivityDeregisterBinding {
        return ActivityDeregisterBinding.inflate(layoutInflater)
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy because the view model survives configuration changes and
        // must not keep this destroyed instance.
        viewModel.clearCallback()
        super.onDestroy()
    }

    override fun onDeregistered() {
        binding.loadingLayout?.visibility = View.GONE
    }
}
