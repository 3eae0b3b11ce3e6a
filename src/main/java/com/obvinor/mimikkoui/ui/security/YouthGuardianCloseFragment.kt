/*
 * Shows a transparent dialog where a 4-digit pin is entered to switch the youth guardian mode off.
 * The pin view listener copies every edit into the pin field. The next button first runs
 * validatePin, which checks the length, and then hands that field to YouthGuardianManager.close.
 * onResume sizes the dialog's root frame to the screen.
 */
package com.obvinor.mimikkoui.ui.security

import android.app.Dialog
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import com.goodiebag.pinview.Pinview
import com.obvinor.lib.megami.view.ViewBindingDialogFragment
import com.obvinor.mimikkoui.R
import com.obvinor.mimikkoui.databinding.AppYouthGuardianCloseFragmentBinding
import common.YouthGuardianManager
import utils.setOnSingleClickListener
import kotlin.math.roundToInt
import theme.ThemeColors

class YouthGuardianCloseFragment : ViewBindingDialogFragment<AppYouthGuardianCloseFragmentBinding>() {

    private val viewModel by activityViewModels<YouthGuardianViewModel>()

    /**
     * Latest pin text, copied from the pin view on each change; this is the value close receives.
     */
    private var pin = ""

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ) = AppYouthGuardianCloseFragmentBinding.inflate(inflater, parent, false)

    override fun onCreateDialog(savedInstanceState: Bundle?) = Dialog(
        requireContext(),
        R.style.ObvinorTheme_TransparentDialog
    )

    override fun onResume() {
        super.onResume()
        val size = Point()
        // Uses the real display size, which includes the system bars: on a 1080x2340 screen the
        // frame becomes 1080 wide and 1755 tall.
        requireActivity().windowManager.defaultDisplay.getRealSize(size)
        binding.rootFrame?.let {
            val lp = it.layoutParams.apply {
                width = size.x
                height = (size.y * 0.75f).roundToInt()
            }
            // Assigning the params back makes the view request a new layout, which mutating them
            // alone would not.
            it.layoutParams = lp
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            binding.appYgPincode.setTextColor(
                ThemeColors.getColor(
                    it,
                    R.color.megami_text_normal
                )
            )
        }
        binding.appYgPincode.setPinViewEventListener { pinview, b ->
            onPinChanged(pinview, b)
        }
        binding.appYgNext.setOnSingleClickListener {
            // Nothing reaches close unless validatePin returns true.
            if (validatePin()) YouthGuardianManager.close(pin)
        }
    }

    private fun onPinChanged(pinview: Pinview, complete: Boolean) {
        pin = pinview.value
    }

    // 校验密码
    private fun validatePin(): Boolean {
        // Reads the pin view directly and trims it, treating a missing view or value as empty. An
        // empty or 3-digit entry therefore fails the length check below and shows a toast.
        val pin = binding.appYgPincode?.value?.trim() ?: ""
        if (pin.length != 4) {
            context?.let {
                Toast.makeText(it, "阁下需要完整的输入密码哦~", Toast.LENGTH_SHORT).show()
            }
            return false
        }
        return true
    }
}
