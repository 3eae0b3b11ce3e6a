/*
 * Drives one screen for binding, unbinding or changing a phone number or email, and for phone- or
 * email-verified operations on provider account types, with every branch picked by the integer
 * type extra. onCreate sets the title, labels and click listeners. Tapping the code view validates
 * the input and asks the view model to send a code. When operationSucceeded emits true, a
 * 60-second countdown starts that disables that view. Confirm validates the input again and calls
 * the matching view model operation, and a User arriving on userLiveData updates the stored
 * values, sets RESULT_OK and closes the screen.
 */
package com.obvinor.feature.user.ui.bind_unbind

import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.obvinor.feature.user.R
import com.obvinor.feature.user.base.BaseActivity
import com.obvinor.feature.user.databinding.ActivityBindUnbindBinding
import com.obvinor.feature.user.repo.response.User
import theme.ThemeColors
import toast.ToastUtils
import util.EditTextUtils

class BindOrUnbindActivity : BaseActivity<ActivityBindUnbindBinding>() {

    override fun createBinding(): ActivityBindUnbindBinding =
        ActivityBindUnbindBinding.inflate(layoutInflater)

    private val viewModel by viewModels<BindOrUnbindViewModel>()

    // 1001/1002 bind phone/email, 1003/1004 unbind phone/email, 1005/1006 change phone/email,
    // 1101..1106 QQ, WeChat and Bilibili accounts, verified by phone (odd) or email (even)
    private val type by lazy { intent.getIntExtra("args_type", -1) }
    /**
     * Assigned in onCreate from the code layout's right view; the timer writes to it, so that
     * assignment must come before any timer callback.
     */
    private lateinit var mTvVerifyCode: TextView

    /**
     * Counts 60 seconds in 1-second ticks, and integer division shows whole seconds, so 59,400 ms
     * left shows 59. Lazy creation means the object is built on first start, or in onDestroy if it
     * was never started.
     */
    private val timer by lazy {
        object : CountDownTimer(60000L, 1000L) {
            override fun onFinish() {
                mTvVerifyCode.text = getString(R.string.user_get_verify_code)
                mTvVerifyCode.isEnabled = true
            }

            override fun onTick(millisUntilFinished: Long) {
                mTvVerifyCode.text =
                    getString(R.string.user_send_verify_seconds_tip, millisUntilFinished / 1000)
                mTvVerifyCode.isEnabled = false
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getTitleRes())
        // Cancelled is the default result, so leaving by back reports cancellation; only
        // onBindResult switches it to RESULT_OK.
        setResult(Activity.RESULT_CANCELED)
        binding.codeLayout.apply {
            mTvVerifyCode = getRealRightView() as TextView
            setContentHintText(getString(R.string.user_input_verify_code_hint))
            setLabelText(getString(R.string.user_verify_code_label))
            mTvVerifyCode.setTextColor(ThemeColors.getColor(this@BindOrUnbindActivity, R.color.megami_theme_primary))
            mTvVerifyCode.setText(R.string.user_get_verify_code)
            mTvVerifyCode.setOnClickListener {
                requestCode()
            }
        }
        binding.confirmButton.setOnClickListener {
            submit()
        }
        observeViewModel()
        setupLabels()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks so onTick and onFinish do not update the view after the activity is
        // destroyed.
        timer.cancel()
    }

    private fun setupLabels() {
        // First field: change flows label it as the old value, and provider types use phone or
        // email labels by the same odd/even split as isPhoneFlow.
        val (labelRes1, hintRes1) = when (type) {
            1001, 1003, 1101, 1103, 1105 -> {
                R.string.user_security_bind_unbind_phone to R.string.user_security_bind_unbind_phone_hint
            }

            1002, 1004, 1102, 1104, 1106 -> {
                R.string.user_security_bind_unbind_email to R.string.user_security_bind_unbind_email_hint
            }

            1005 -> {
                R.string.user_security_bind_unbind_old_phone to R.string.user_security_bind_unbind_old_phone_hint
            }

            1006 -> {
                R.string.user_security_bind_unbind_old_email to R.string.user_security_bind_unbind_old_email_hint
            }

            else -> {
                -1 to -1
            }
        }
        // Only change flows (1005, 1006) get a second field; every other type gets -1 and the
        // field is hidden below.
        val (labelRes2, hintRes2) = when (type) {
            1005 -> {
                R.string.user_security_bind_unbind_new_phone to R.string.user_security_bind_unbind_new_phone_hint
            }

            1006 -> {
                R.string.user_security_bind_unbind_new_email to R.string.user_security_bind_unbind_new_email_hint
            }

            else -> {
                -1 to -1
            }
        }
        // -1 marks "no resource", so the layout's own hint or label is left in place.
        if (hintRes1 != -1) {
            binding.oldLayout.setContentHintText(getString(hintRes1))
        }
        if (labelRes1 != -1) {
            binding.oldLayout.setLabelText(getString(labelRes1))
        }
        if (hintRes2 != -1) {
            binding.newLayout.setContentHintText(getString(hintRes2))
        }
        if (labelRes2 != -1) {
            binding.newLayout.setLabelText(getString(labelRes2))
        }
        binding.newLayout.isVisible = isChangeFlow()
    }

    @StringRes
    private fun getTitleRes(): Int {
        return when (type) {
            1001 -> R.string.user_security_center_title_bind_phone
            1002 -> R.string.user_security_center_title_bind_email
            1003 -> R.string.user_security_center_title_unbind_phone
            1004 -> R.string.user_security_center_title_unbind_email
            1005 -> R.string.user_security_center_title_changed_bind_phone
            1006 -> R.string.user_security_center_title_changed_bind_email
            1101, 1102 -> R.string.user_security_bind_unbind_title_qq
            1103, 1104 -> R.string.user_security_bind_unbind_title_wechat
            1105, 1106 -> R.string.user_security_bind_unbind_title_bilibili
            else -> -1
        }
    }

    /**
     * Gives 0, 1 or 2 for the three provider pairs, passed to bindPhoneByType and bindEmailByType;
     * submitWithCode calls it only for 1101..1106, so -1 is not passed there.
     */
    private fun getProviderIndex(): Int {
        return when (type) {
            1101, 1102 -> 0
            1103, 1104 -> 1
            1105, 1106 -> 2
            else -> -1
        }
    }

    /**
     * Returns an empty string for unknown types, and onBindResult still shows it as the toast
     * text.
     */
    private fun getSuccessTip(): String {
        val tipRes = when (type) {
            1001 -> R.string.user_security_bind_phone_success_tip
            1002 -> R.string.user_security_bind_email_success_tip
            1003 -> R.string.user_security_unbind_phone_success_tip
            1004 -> R.string.user_security_unbind_email_success_tip
            1005, 1006 -> R.string.user_security_rebind_success_tip
            1101, 1102 -> R.string.user_security_unbind_qq_success_tip
            1103, 1104 -> R.string.user_security_unbind_wx_success_tip
            1105, 1106 -> R.string.user_security_unbind_bilibili_success_tip
            else -> -1
        }
        return when (tipRes) {
            -1 -> ""
            else -> resources.getString(tipRes)
        }
    }

    private fun observeViewModel() {
        // Phone or email is chosen once here. Every flow except plain binding (1001, 1002) fills
        // the first field with the current stored value, because those flows act on the existing
        // value.
        if (isPhoneFlow()) {
            viewModel.phoneLiveData.observe(this) {
                if (!isBindFlow()) {
                    binding.oldLayout.setContentText(it ?: "")
                }
            }
        } else {
            viewModel.emailLiveData.observe(this) {
                if (!isBindFlow()) {
                    binding.oldLayout.setContentText(it ?: "")
                }
            }
        }
        // true means a code was sent, which starts the countdown; false is ignored and the code
        // view stays enabled.
        viewModel.operationSucceeded.observe(this) {
            if (it) {
                ToastUtils.showRes(this, R.string.user_send_verify_code_success_tip)
                timer.start()
            }
        }
        // Each User emission is treated as a finished operation.
        viewModel.userLiveData.observe(this) {
            onBindResult(it)
        }
        // A null or empty token closes the screen without changing the cancelled result.
        viewModel.liveToken.observe(this) {
            if (it.isNullOrEmpty()) {
                finish()
            }
        }
    }

    /**
     * Copies the returned value into the view model by type. For example, type 1104 calls updateWx
     * with the openid and name. An unmatched type updates nothing but still toasts, sets OK and
     * finishes.
     */
    private fun onBindResult(user: User) {
        when (type) {
            1001, 1003, 1005 -> {
                viewModel.updatePhone(user.phonenum)
            }

            1002, 1004, 1006 -> {
                viewModel.updateEmail(user.email)
            }

            1102, 1101 -> {
                viewModel.updateQq(user.qqOpenid, user.qqName)
            }

            1104, 1103 -> {
                viewModel.updateWx(user.wxOpenid, user.wxName)
            }

            1106, 1105 -> {
                viewModel.updateBilibili(user.bilibiliOpenid, user.bilibiliName)
            }

        }
        ToastUtils.showText(this, getSuccessTip())
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Only plain binding counts here; unbind, change and provider types all prefill the first
     * field.
     */
    private fun isBindFlow(): Boolean {
        return type == 1001 || type == 1002
    }

    /**
     * Exactly the odd types are phone flows; every other value, including -1, takes the email
     * path.
     */
    private fun isPhoneFlow(): Boolean {
        return type == 1001
                || type == 1003
                || type == 1005
                || type == 1105
                || type == 1101
                || type == 1103
    }

    private fun isChangeFlow(): Boolean {
        return type == 1006 || type == 1005
    }

    /**
     * All three fields are read, even though the second one is hidden outside change flows.
     */
    private fun submit() {
        val oldInput = binding.oldLayout.getContentText()
        val newInput = binding.newLayout.getContentText()
        val verifyCode = binding.codeLayout.getContentText()
        if (isChangeFlow()) {
            submitChangeWithCode(oldInput, newInput, verifyCode)
        } else {
            submitWithCode(oldInput, verifyCode)
        }
    }

    /**
     * In change flows the code is requested for the new value; otherwise it goes to the single
     * entered value.
     */
    private fun requestCode() {
        val oldInput = binding.oldLayout.getContentText()
        val newInput = binding.newLayout.getContentText()
        if (isChangeFlow()) {
            submitSimpleChange(oldInput, newInput)
        } else {
            submitSingle(oldInput)
        }
    }

    private fun submitSingle(input: String) {
        if (!isValidInput(input)) {
            return
        }
        if (isPhoneFlow()) {
            viewModel.sendPhoneCode(input)
        } else {
            viewModel.sendEmailCode(input)
        }
    }

    /**
     * Checks run in order: first emptiness of both inputs, then format. For example, type 1104
     * with valid input calls bindEmailByType(1, input, code).
     */
    private fun submitWithCode(input: String, verifyCode: String) {
        if (!EditTextUtils.checkNotEmpty(this, input, verifyCode)) {
            return
        }
        if (!isValidInput(input)) {
            return
        }
        when (type) {
            1001 -> viewModel.bindPhone(input, verifyCode)
            1002 -> viewModel.bindEmail(input, verifyCode)
            1003 -> viewModel.unbindPhone(input, verifyCode)
            1004 -> viewModel.unbindEmail(input, verifyCode)
            1101, 1103, 1105 -> {
                viewModel.bindPhoneByType(getProviderIndex(), input, verifyCode)
            }

            1102, 1104, 1106 -> {
                viewModel.bindEmailByType(getProviderIndex(), input, verifyCode)
            }

        }
    }

    /**
     * Both values must pass format checks and differ, so entering the same number twice shows a
     * tip and sends nothing. The code goes to inputNew.
     */
    private fun submitSimpleChange(inputOld: String, inputNew: String) {
        if (!isValidInput(inputOld) || !isValidInput(inputNew)) {
            return
        }
        if (TextUtils.equals(inputOld, inputNew)) {
            ToastUtils.showRes(this, R.string.user_security_input_same_tip)
            return
        }
        if (isPhoneFlow()) {
            viewModel.sendUnbindPhoneCode(inputNew)
        } else {
            viewModel.sendUnbindEmailCode(inputNew)
        }
    }

    /**
     * The checks from the code request run again here, because the fields may have been edited
     * after the code was sent.
     */
    private fun submitChangeWithCode(inputOld: String, inputNew: String, verifyCode: String) {
        if (!EditTextUtils.checkNotEmpty(this, inputOld, inputNew, verifyCode)) {
            return
        }
        if (!isValidInput(inputOld) || !isValidInput(inputNew)) {
            return
        }
        if (TextUtils.equals(inputOld, inputNew)) {
            ToastUtils.showRes(this, R.string.user_security_input_same_tip)
            return
        }
        when (type) {
            1005 -> viewModel.changePhone(inputOld, inputNew, verifyCode)
            1006 -> viewModel.changeEmail(inputOld, inputNew, verifyCode)
        }
    }

    /**
     * Picks phone or email format checking with the same rule as isPhoneFlow, so provider types
     * validate by their odd/even value.
     */
    private fun isValidInput(input: String): Boolean {
        return if (isPhoneFlow()) {
            EditTextUtils.isValidPhone(this, input)
        } else {
            EditTextUtils.isValidEmail(this, input)
        }
    }

}
