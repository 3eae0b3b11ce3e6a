/*
 * Hosts the youth guardian screen from its binding layout and lets callers label its main button
 * by mode.
 */
package com.obvinor.mimikkoui.ui.security

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvinor.lib.megami.view.ViewBindingFragment
import com.obvinor.mimikkoui.R
import com.obvinor.mimikkoui.databinding.AppYouthGuardianFragmentBinding

class YouthGuardianFragment : ViewBindingFragment<AppYouthGuardianFragmentBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ) = AppYouthGuardianFragmentBinding.inflate(
        inflater, parent, false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    fun updateButtonText(open: Boolean) {
        // True shows the close label, because the mode is already on; false shows the open label.
        // Nothing happens if the binding has no such button.
        binding.appButtonYg?.text = if (open) getString(R.string.app_label_youth_guard_close) else getString(R.string.app_label_youth_guard_open)
    }
}
