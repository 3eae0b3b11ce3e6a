/*
 * Lets the user enter a phone number or email, fetch a verification code and submit both to the
 * view model, which is shared with the host activity. The tabs choose the label, hint and
 * validation rule for the input row. The code button first asks checkCanDeregister. Only a true
 * answer starts a 60-second countdown that keeps the button disabled. Submitting calls deregister,
 * whose callback shows a toast and finishes the activity. The account row shows the nickname from
 * the view model's status.
 */
package com.obvinor.feature.user.ui.deregister

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.google.android.material.tabs.TabLayout
import com.obvinor.feature.user.R
import com.obvinor.feature.user.base.BaseFragment
import com.obvinor.feature.user.databinding.FragmentDeregisterCancelBinding
import theme.ThemeColors
import toast.ToastUtils
import util.EditTextUtils

class DeregisterCancelFragment : BaseFragment<FragmentDeregisterCancelBinding>(),
    TabLayout.OnTabSelectedListener {

    private val viewModel by activityViewModels<DeregisterViewModel>()

    /**
     * Read by checkInput to choose phone or email validation. onTabSelected keeps it in step with
     * the tabs.
     */
    private var selectedTabId = R.id.user_deregister_by_phone

    /**
     * Assigned in onViewCreated; the click listener and the timer read it only after that.
     */
    private lateinit var mTvVerifyCode: TextView

    /**
     * Created on first use: 60 s in total, one tick per second. With 42,500 ms left, integer
     * division shows 42 seconds.
     */
    private val verifyTimer: CountDownTimer by lazy {
        object : CountDownTimer(60 * 1000L, 1000L) {
            override fun onFinish() {
                mTvVerifyCode.text = getString(R.string.user_get_verify_code)
                mTvVerifyCode.isEnabled = true
            }

            override fun onTick(millisUntilFinished: Long) {
                mTvVerifyCode.text = getString(
                    R.string.user_send_verify_seconds_tip, millisUntilFinished / 1000
                )
                mTvVerifyCode.isEnabled = false
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDeregisterCancelBinding {
        return FragmentDeregisterCancelBinding.inflate(layoutInflater, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops further ticks from writing to the text view. If the timer was never started, this
        // creates it, and cancelling it does nothing.
        verifyTimer.cancel()
    }

    override fun onResume() {
        super.onResume()
        activity?.title = getString(R.string.user_deregister_cancel)
        binding.layoutDeregisterPhoneOrEmail?.run {
            setLabelText(getString(R.string.user_security_center_item_phone))
            setContentHintText(getString(R.string.user_security_bind_unbind_phone_hint))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.statusLiveData.observe(viewLifecycleOwner) {
            // A null status shows an empty account name.
            binding.layoutDeregisterAccount?.setContentText(it?.nickname ?: "")
        }

        binding.layoutDeregisterTab.run {
            val phoneTab = newTab()
            phoneTab.setText(R.string.user_security_center_item_phone)
            phoneTab.setId(R.id.user_deregister_by_phone)
            addTab(phoneTab)

            val emailTab = newTab()
            emailTab.setText(R.string.user_security_center_item_email)
            emailTab.setId(R.id.user_deregister_by_email)
            addTab(emailTab)

            addOnTabSelectedListener(this@DeregisterCancelFragment)
        }

        // The code button is the right-hand view of the code row. The cast throws if that view is
        // not a TextView.
        mTvVerifyCode = binding.layoutDeregisterCode.realRightView as TextView
        mTvVerifyCode.run {
            setTextColor(ThemeColors.getColor(context, R.color.megami_theme_primary))
            text = getString(R.string.user_get_verify_code)

            setOnClickListener {
                sendVerifyCode()
            }
        }

        binding.btnDeregisterRequest.setOnClickListener {
            val input = binding.layoutDeregisterPhoneOrEmail?.getContentText()
            val code = binding.layoutDeregisterCode?.getContentText()
            // Only null is rejected here; this path does not run the input through checkInput.
            if (input != null && code != null) {
                viewModel.deregister(input, code) {
                    ToastUtils.show(this@DeregisterCancelFragment, R.string.user_deregister_canceled)
                    activity?.finish()
                }
            }
        }
    }

    private fun checkInput(input: String): Boolean {
        // Returns false when the fragment has no context, so no code is requested.
        val context = this.context ?: return false
        return if (selectedTabId == R.id.user_deregister_by_email) {
            EditTextUtils.isValidEmail(context, input)
        } else {
            EditTextUtils.isValidPhone(context, input)
        }
    }

    private fun sendVerifyCode() {
        val input = binding.layoutDeregisterPhoneOrEmail.getContentText()

        // Invalid input returns without requesting a code.
        if (!checkInput(input)) {
            return
        }

        viewModel.checkCanDeregister(input) {
            // The countdown starts only when the view model reports true.
            if (it) {
                ToastUtils.show(this@DeregisterCancelFragment, R.string.user_send_verify_code_success_tip)
                verifyTimer.start()
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab counts as the phone tab.
        val tabId = tab?.id ?: R.id.user_deregister_by_phone

        selectedTabId = tabId
        // An id matching neither tab is still stored, but the labels stay as they were.
        if (tabId == R.id.user_deregister_by_phone) {
            binding.layoutDeregisterPhoneOrEmail?.run {
                setLabelText(getString(R.string.user_security_center_item_phone))
                setContentHintText(getString(R.string.user_security_bind_unbind_phone_hint))
            }
        } else if (tabId == R.id.user_deregister_by_email) {
            binding.layoutDeregisterPhoneOrEmail?.run {
                setLabelText(getString(R.string.user_security_center_item_email))
                setContentHintText(getString(R.string.user_security_bind_unbind_email_hint))
            }
        }
    }
}
