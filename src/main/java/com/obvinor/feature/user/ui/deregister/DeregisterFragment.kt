/*
 * Runs the account deregistration request screen. The user picks a phone or email tab, enters that
 * account, asks for a verification code, writes a reason of up to 500 characters and must tick the
 * agreement before the submit button is enabled. A successful code request starts a 60-second
 * countdown on the code button. The fragment shares DeregisterViewModel with its activity and
 * observes its status LiveData. A submitted status sends the user to the status screen; any other
 * status shows the nickname and, if rejected, the rejection reason.
 */
package com.obvinor.feature.user.ui.deregister

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayout
import com.obvinor.feature.user.R
import com.obvinor.feature.user.base.BaseFragment
import com.obvinor.feature.user.databinding.FragmentDeregisterBinding
import com.obvinor.feature.user.repo.response.DEREGISTER_STATUS_REJECTED
import com.obvinor.feature.user.repo.response.DEREGISTER_STATUS_SUBMITTED
import com.obvinor.feature.user.repo.response.DeregisterStatus
import theme.ThemeColors
import toast.ToastUtils
import util.EditTextUtils

class DeregisterFragment : BaseFragment<FragmentDeregisterBinding>(), TabLayout.OnTabSelectedListener {

    private val viewModel by activityViewModels<DeregisterViewModel>()
    /**
     * Decides whether validateInput checks an email or a phone number. Defaults to phone, which
     * matches the first tab.
     */
    private var selectedTabId = R.id.user_deregister_by_phone
    private lateinit var verifyCodeView: TextView
    private lateinit var inputEditText: EditText
    private lateinit var inputCountView: TextView
    /**
     * Created on first access and then reused, so start() restarts the same 60-second timer.
     */
    private val countdownTimer by lazy { VerifyCodeTimer(this) }

    /**
     * Counts 60 s down in 1 s ticks. While it runs, the code button is disabled and shows the
     * seconds left; onFinish re-enables it and restores its text.
     */
    inner class VerifyCodeTimer internal constructor(private val fragment: DeregisterFragment)
        : CountDownTimer(60 * 1000L, 1000L) {

        override fun onTick(millisUntilFinished: Long) {
            fragment.verifyCodeView.text =
                getString(R.string.user_send_verify_seconds_tip, millisUntilFinished / 1000)
            fragment.verifyCodeView.isEnabled = false
        }

        override fun onFinish() {
            fragment.verifyCodeView.text = getString(R.string.user_get_verify_code)
            fragment.verifyCodeView.isEnabled = true
        }

    }

    /**
     * A submitted status navigates away and returns before any view is filled in. Otherwise the
     * nickname is shown (empty when null). The rejection card is visible only for the rejected
     * status and is hidden for every other status, including null.
     */
    internal val statusLiveData = Observer<DeregisterStatus?>statusObserver@{
        if (it?.status == DEREGISTER_STATUS_SUBMITTED) {
            findNavController()?.navigate(R.id.action_deregister_start_to_status)
            return@statusObserver
        }

        binding.layoutDeregisterAccount?.apply { setContentText(it?.nickname ?: "") }
        if (it?.status == DEREGISTER_STATUS_REJECTED) {
            binding.cardDeregisterRejected?.visibility = View.VISIBLE
            binding.layoutDeregisterRejected?.setContentText(it?.rejectReason)
        } else {
            binding.cardDeregisterRejected?.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks so they no longer write to verifyCodeView after the fragment is
        // destroyed.
        countdownTimer.cancel()
    }

    override fun onResume() {
        super.onResume()
        activity?.title = getString(R.string.user_deregister_title)
        // Sets the phone label and hint on every resume, whatever selectedTabId currently holds.
        binding.layoutDeregisterPhoneOrEmail?.apply {
            setLabelText(getString(R.string.user_security_center_item_phone))
            setContentHintText(getString(R.string.user_security_bind_unbind_phone_hint))
        }
        // Called on every resume, so it runs again each time the user comes back to this screen.
        viewModel.completeDeregister()
    }

    override fun onTabReselected(tab: TabLayout.Tab?) = Unit

    override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab falls back to the phone id.
        val tabId = tab?.id ?: R.id.user_deregister_by_phone
        selectedTabId = tabId
        // Only the label and hint change; text already typed in the field is kept.
        when (tabId) {
            R.id.user_deregister_by_phone -> {
                // 切换至《使用手机号注销》
                binding.layoutDeregisterPhoneOrEmail?.apply {
                    setLabelText(getString(R.string.user_security_center_item_phone))
                    setContentHintText(getString(R.string.user_security_bind_unbind_phone_hint))
                }
            }
            R.id.user_deregister_by_email -> {
                // 切换至《使用邮箱注销》
                binding.layoutDeregisterPhoneOrEmail?.apply {
                    setLabelText(getString(R.string.user_security_center_item_email))
                    setContentHintText(getString(R.string.user_security_bind_unbind_email_hint))
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        viewModel.statusLiveData.observe(viewLifecycleOwner, statusLiveData)

        // The ids set on these tabs are the values onTabSelected and validateInput compare
        // against.
        binding.layoutDeregisterTab.run {
            addTab(newTab().apply {
                setText(R.string.user_security_center_item_phone)
                setId(R.id.user_deregister_by_phone)
            })
            addTab(newTab().apply {
                setText(R.string.user_security_center_item_email)
                setId(R.id.user_deregister_by_email)
            })
            // Registered after the tabs are added, so selecting the first tab on add fires no
            // callback; the default selectedTabId covers that case.
            addOnTabSelectedListener(this@DeregisterFragment)
        }

        // The cast assumes the code layout's right view is a TextView; that view doubles as the
        // "get code" button.
        verifyCodeView = binding.layoutDeregisterCode.realRightView as TextView
        verifyCodeView.run {
            setTextColor(ThemeColors.getColor(context, R.color.megami_theme_primary))
            text = getString(R.string.user_get_verify_code)
            setOnClickListener { requestVerifyCode() }
        }

        inputEditText = binding.layoutDeregisterContent.findViewById<EditText>(R.id.et_user_input_content)!!
        inputCountView = binding.layoutDeregisterContent.findViewById<TextView>(R.id.tv_user_input_content_num)!!
        // The counter shows the characters remaining, so it starts at 500.
        inputCountView.text = maxInputLength.toString()
        // LengthFilter stops typing or pasting past 500 characters.
        inputEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxInputLength))
        inputEditText.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(editable: Editable?) {
                if (editable == null) {
                    return
                }
                // Second cap in case text bypasses the filter: at 503 characters, indices 500 to
                // 503 are deleted, leaving 500.
                if (editable.length > maxInputLength) {
                    editable.delete(maxInputLength, editable.length)
                }
                // For example, 120 characters typed shows 380.
                inputCountView.text = (maxInputLength - editable.length).toString()
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // do nothing
            }
        })
        inputEditText.setOnTouchListener { view: View?, event: MotionEvent -> onInputTouch(view, event) }

        // The submit button is enabled only while the agreement is ticked, and is drawn at half
        // opacity otherwise.
        binding.checkDeregisterAgreement.setOnCheckedChangeListener { _, isChecked ->
            binding.btnDeregisterRequest?.apply {
                isEnabled = isChecked
                alpha = if (isChecked) 1.0f else 0.5f
            }
        }

        binding.linkDeregisterAgreement.setOnClickListener {
            createAgreementFragment().show(parentFragmentManager, "agreement")
        }
        binding.btnDeregisterRequest.setOnClickListener {
            submit()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?)
      = FragmentDeregisterBinding.inflate(layoutInflater, container, false)

    /**
     * Checks the format for the selected tab before calling the view model. The toast and
     * countdown happen only when the callback reports success; on failure nothing is shown here.
     */
    private fun requestVerifyCode() {
        val content = binding.layoutDeregisterPhoneOrEmail.getContentText()
        if (!validateInput(content)) {
            return
        }
        viewModel.checkCanDeregister(content) { success ->
            if (success) {
                ToastUtils.show(this@DeregisterFragment,
                        R.string.user_send_verify_code_success_tip)
                countdownTimer.start()
            }
        }
    }

    private fun validateInput(input: String?): Boolean {
        // Without an attached context, the input counts as invalid.
        val ctx = this.context ?: return false
        return if (selectedTabId == R.id.user_deregister_by_email) {
            EditTextUtils.checkEmail(ctx, input)
        } else {
            EditTextUtils.checkPhone(ctx, input)
        }
    }

    private fun createAgreementFragment() = DeregisterAgreementFragment()

    /**
     * A null field aborts silently. Blank fields are checked in order (account, code, reason), and
     * only the first blank one gets a toast. Unlike requestVerifyCode, the account format is not
     * re-checked.
     */
    private fun submit() {
        val phoneNumOrEmail = binding.layoutDeregisterPhoneOrEmail?.getContentText() ?: return
        val verifyCode = binding.layoutDeregisterCode?.getContentText() ?: return
        val reason = binding.layoutDeregisterContent?.getContentText() ?: return
        if (phoneNumOrEmail.isBlank()) {
            ToastUtils.show(this, "阁下，账号信息不能为空哦~")
            return
        }
        if (verifyCode.isBlank()) {
            ToastUtils.show(this, "阁下，验证码不能为空哦~")
            return
        }
        if (reason.isBlank()) {
            ToastUtils.show(this, "阁下，注销理由不能为空哦~")
            return
        }

        viewModel.deregisterWithReason(phoneNumOrEmail, verifyCode, reason)
    }

    companion object {
        /**
         * Shared by the LengthFilter, the trimming in afterTextChanged and the remaining-character
         * counter.
         */
        const val maxInputLength = 500

        // Lets the input scroll inside a scrolling parent while its content can scroll
        @SuppressLint("ClickableViewAccessibility")
        private fun onInputTouch(v: View?, event: MotionEvent) = false.also {
            // Used only as the touch listener of inputEditText, so the cast holds.
            val editText = v as EditText
            // While the text can scroll, the parent is asked not to intercept, so vertical drags
            // scroll the text; ACTION_UP hands touches back. Returning false lets the EditText
            // still handle the event itself.
            if (EditTextUtils.canScrollVertically(editText)) {
                editText.parent.requestDisallowInterceptTouchEvent(true)
                when (event.action) {
                    MotionEvent.ACTION_UP -> {
                        editText.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }
}
