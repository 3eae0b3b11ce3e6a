/*
 * Shows the bundled agreement page in a web view inside a dialog styled as AgreementDialog, which
 * closes through its close button.
 */
package com.obvinor.mimikkoui.guide.fragments

import android.app.Dialog
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvinor.lib.megami.view.ViewBindingDialogFragment
import com.obvinor.mimikkoui.guide.R
import com.obvinor.mimikkoui.guide.databinding.FragmentGuideAgreementBinding
import kotlin.math.roundToInt

class AgreementFragment : ViewBindingDialogFragment<FragmentGuideAgreementBinding>() {
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?) =
        FragmentGuideAgreementBinding.inflate(inflater, parent, false)

    override fun onCreateDialog(state: Bundle?): Dialog = Dialog(requireContext(), R.style.AgreementDialog)

    override fun onResume() {
        super.onResume()
        val point = Point()
        // getRealSize reports the whole physical display, including system bars.
        requireActivity().windowManager.defaultDisplay.getRealSize(point)
        // Full screen width, three quarters of the screen height
        binding.container?.let { container ->
            container.layoutParams.apply {
                width = point.x
                // For a 1080×2340 display, this sets the container to 1080×1755.
                height = (0.75f * point.y).roundToInt()
                // The params are assigned back so the container applies the new size, and this
                // runs on every resume.
                container.layoutParams = this
            }
        }
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        binding.webView.loadUrl("file:///android_asset/agreement.html")
        binding.closeButton.setOnClickListener(::onCloseClicked)
    }

    private fun onCloseClicked(btn: View) {
        dismiss()
    }
}
