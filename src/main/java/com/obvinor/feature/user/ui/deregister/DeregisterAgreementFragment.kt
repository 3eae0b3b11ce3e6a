/*
 * Shows the deregistration agreement as a dialog. A WebView loads a bundled HTML asset, and a
 * close button dismisses the dialog. On every resume, the frame is resized from the display's real
 * size.
 */
package com.obvinor.feature.user.ui.deregister

import android.app.Dialog
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvinor.feature.user.R
import com.obvinor.feature.user.databinding.FragmentDeregisterAgreementBinding
import com.obvinor.lib.megami.view.ViewBindingDialogFragment
import kotlin.math.roundToInt

class DeregisterAgreementFragment : ViewBindingDialogFragment<FragmentDeregisterAgreementBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentDeregisterAgreementBinding {
        return FragmentDeregisterAgreementBinding.inflate(inflater, parent, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog takes its look from the UserAgreementDialog style.
        return Dialog(requireContext(), R.style.UserAgreementDialog)
    }

    override fun onResume() {
        super.onResume()

        // Full screen width, three quarters of the screen height
        val point = Point()
        // getRealSize includes the system bars, so on a 1080x2400 display the frame becomes 1080
        // wide and 1800 tall.
        requireActivity().windowManager.defaultDisplay.getRealSize(point)
        binding.deregisterAgreementFrame?.run {
            val params = layoutParams
            params.width = point.x
            params.height = (0.75f * point.y).roundToInt()
            // Reassigning layoutParams makes the view request a new layout with the changed size.
            layoutParams = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.webviewDeregisterAgreement.loadUrl("file:///android_asset/deregister.html")
        binding.deregisterAgreementClose.setOnClickListener {
            dismiss()
        }
    }
}
