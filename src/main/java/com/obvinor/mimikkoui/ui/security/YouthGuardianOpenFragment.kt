/*
 * Shows a transparent dialog where a 4-digit pin is set in two rounds to switch the youth guardian
 * mode on. The first valid press of the next button stores the pin, clears the pin view and swaps
 * the texts into confirm mode. The second press checks the new entry against the stored one and
 * passes it to the view model's verifyPassword. The callback's boolean picks either a success
 * toast followed by dismiss, or a failure toast that leaves the dialog open. onResume sizes the
 * root frame to the screen.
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
import com.obvinor.mimikkoui.databinding.AppYouthGuardianOpenFragmentBinding
import utils.setOnSingleClickListener
import kotlin.math.roundToInt
import theme.ThemeColors

class YouthGuardianOpenFragment : ViewBindingDialogFragment<AppYouthGuardianOpenFragmentBinding>() {

    private val viewModel by activityViewModels<YouthGuardianViewModel>()

    /**
     * Current entry, refreshed on every pin view change and reset to empty when the confirm round
     * starts.
     */
    private var pin = ""

    /**
     * Pin from the first round. It stays null until switchToConfirmMode runs, and setting it turns
     * on the match check in validatePin.
     */
    private var savedPin: String? = null

    /**
     * False during the first round and true in the confirm round; it decides what the next button
     * does.
     */
    private var pinConfirmed = false

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ) = AppYouthGuardianOpenFragmentBinding.inflate(inflater, parent, false)

    override fun onCreateDialog(savedInstanceState: Bundle?) = Dialog(
        requireContext(),
        R.style.ObvinorTheme_TransparentDialog
    )

    override fun onResume() {
        super.onResume()
        val size = Point()
        requireActivity().windowManager.defaultDisplay.getRealSize(size)
        binding.rootFrame?.let {
            val lp = it.layoutParams.apply {
                width = size.x
                // 75% of the real screen height, rounded: a 2340-pixel-tall display gives 1755.
                height = (size.y * 0.75f).roundToInt()
            }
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
            if (validatePin()) {
                if (pinConfirmed) {
                    // Reached only after validatePin has matched the entry against savedPin.
                    viewModel.verifyPassword(pin) {
                        if (it) {
                            context?.let {
                                Toast.makeText(
                                    it,
                                    "阁下已经开启青少年守护模式啦~",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            dismiss()
                        } else {
                            context?.let {
                                Toast.makeText(
                                    it,
                                    "阁下青少年守护模式开启失败了…",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                } else {
                    // 切换为二次确认模式
                    switchToConfirmMode()
                }
            }
        }
    }

    private fun onPinChanged(pinview: Pinview, complete: Boolean) {
        pin = pinview.value
    }

    // 校验密码
    private fun validatePin(): Boolean {
        val pin = binding.appYgPincode?.value?.trim() ?: ""
        if (pin.length != 4) {
            context?.let {
                Toast.makeText(it, "阁下需要完整的输入密码哦~", Toast.LENGTH_SHORT).show()
            }
            return false
        }
        // Skipped in the first round, while savedPin is still null. In the confirm round, entering
        // 1234 after 1235 fails here.
        if (savedPin != null && pin != savedPin) {
            context?.let {
                Toast.makeText(it, "阁下输入的密码和上次不一样呢…", Toast.LENGTH_SHORT).show()
            }
            return false
        }
        return true
    }

    // 切换为确认模式
    private fun switchToConfirmMode() {
        pinConfirmed = true
        // Keep the first-round pin before clearing, so the second entry can be compared with it.
        savedPin = pin
        pin = ""
        binding.appYgPincode?.clearValue()
        // 修改文本提示
        binding.appYgPasswordTitle?.setText(R.string.app_title_youth_guard_confirm_password)
        binding.appYgPasswordTip?.setText(R.string.app_tip_youth_guard_confirm_password)
        binding.appYgNext?.setText(R.string.app_label_youth_guard_open)
    }
}
