/*
 * Shows the bundled privacy HTML page in a dialog styled with AgreementDialog, with a close button
 * that dismisses it. Every time the dialog resumes, the content container is resized from the
 * display's real size.
 */
package com.obvinor.mimikkoui.guide.fragments

import android.app.Dialog
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.obvinor.lib.megami.view.ViewBindingDialogFragment
import com.obvinor.mimikkoui.guide.R
import com.obvinor.mimikkoui.guide.databinding.FragmentGuidePrivacyBinding
import kotlin.math.roundToInt

class PrivicyFragment : ViewBindingDialogFragment<FragmentGuidePrivacyBinding>() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.AgreementDialog)
    }

    override fun onResume() {
        super.onResume()
        adjustDialogSize()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentGuidePrivacyBinding {
        return FragmentGuidePrivacyBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.webView.loadUrl("file:///android_asset/privacy.html")
        binding.closeButton.setOnClickListener { dismiss() }
    }

    private fun adjustDialogSize() {
        // getRealSize reports the full display, including system bars. For a 1080 × 2400 display,
        // the container becomes 1080 wide and 1800 tall (2400 × 0.75, rounded).
        val point = Point().also {
            requireActivity().windowManager
                .defaultDisplay
                .getRealSize(it)
        }
        // A layout without a container view skips the resize and keeps its inflated size.
        binding.container?.apply {
            updateLayoutParams<ViewGroup.LayoutParams> {
                width = point.x
                height = (point.y * 0.75F).roundToInt()
            }
        }
    }
}
