/*
 * Lets a user reset a password by phone or by email, chosen by the integer passed as args_type.
 * The activity reads the form, checks it with EditTextUtils and hands requests to
 * FindPasswordViewModel. LiveData observers then fill the fields, show toasts, start a 60-second
 * resend countdown and close the screen. Types 1300 and 1302 use phone and every other value uses
 * email. Types 1300 and 1301 also close the screen when the token is null or empty.
 */
package com.obvinor.feature.user.ui.find_password

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import com.obvinor.feature.user.R
import com.obvinor.feature.user.base.BaseActivity
import com.obvinor.feature.user.databinding.ActivityFindPasswordBinding
import com.obvinor.feature.user.repo.response.User
import com.obvinor.feature.user.ui.login.LoginActivity
import theme.ThemeColors
import account.AppPreferences
import toast.ToastUtils
import util.EditTextUtils

class FindPasswordActivity : BaseActivity<ActivityFindPasswordBinding>() {

    private val viewModelLazy = ViewModelLazy(FindPasswordViewModel::class, { viewModelStore },
        { defaultViewModelProviderFactory })

    /**
     * Defaults to -1 when the extra is absent, which is treated as email and never triggers the
     * no-token finish.
     */
    private val argTypeLazy = lazy {
        intent.getIntExtra("args_type", -1)
    }

    private val argType: Int by argTypeLazy

    private val findPasswordViewModel: FindPasswordViewModel by viewModelLazy

    /**
     * Created on first use; onDestroy cancels it so pending ticks stop writing to this activity's
     * label.
     */
    private val countDownTimerLazy = lazy { VerifyCountDownTimer(this) }

    private val countDownTimer: VerifyCountDownTimer by countDownTimerLazy

    private lateinit var mTvVerifyCode: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The right-hand view of the code field is cast to TextView and serves as both the
        // send-code button and the countdown label.
        mTvVerifyCode = binding.codeLayout.getRealRightView() as TextView
        mTvVerifyCode.setTextColor(ThemeColors.getColor(this, R.color.megami_theme_primary))
        mTvVerifyCode.text = getString(R.string.user_get_verify_code)
        mTvVerifyCode.setOnClickListener { sendVerifyCode(binding.wayLayout.getContentText()) }
        binding.confirmButton.setOnClickListener { submitResetRequest() }
        observeViewModel()
        updateLabels()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer.cancel()
    }

    override fun createBinding(): ActivityFindPasswordBinding {
        return ActivityFindPasswordBinding.inflate(layoutInflater)
    }

    private fun observeViewModel() {
        // The account card is shown only while a non-empty token is present.
        findPasswordViewModel.getTokenLiveData().observe(this) { token ->
            binding.cardView.visibility = if (!token.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
        findPasswordViewModel.getUserNameLiveData().observe(this) { userName ->
            binding.accountLayout.setContentText(userName ?: "")
        }
        if (isPhoneType()) {
            findPasswordViewModel.getPhoneLiveData().observe(this) { phone ->
                binding.wayLayout.setContentText(phone ?: "")
            }
        } else {
            findPasswordViewModel.getEmailLiveData().observe(this) { email ->
                binding.wayLayout.setContentText(email ?: "")
            }
        }
        findPasswordViewModel.getSuccessLiveData().observe(this) {
            if (it) {
                ToastUtils.show(this, R.string.user_send_verify_code_success_tip)
                countDownTimer.start()
            }
        }
        // A user emission marks a successful reset. If a token exists, the saved user is cleared
        // and login opens; in every case this screen then finishes.
        findPasswordViewModel.getUserLiveData().observe(this) { user: User? ->
            val token = findPasswordViewModel.getTokenLiveData().value
            if (token.isNullOrEmpty()) {
                ToastUtils.show(this, R.string.user_security_find_password_not_login_success_tip)
            } else {
                ToastUtils.show(this, R.string.user_security_find_password_logined_success_tip)
                AppPreferences.saveUser(null)
                startActivity(Intent(this, LoginActivity::class.java))
            }
            finish()
        }
        // This second token observer closes the screen on a null or empty token, but only for
        // argType 1300 or 1301; 1302 and other types stay open.
        findPasswordViewModel.getTokenLiveData().observe(this) { token ->
            if (token.isNullOrEmpty()) {
                if (isNeedFinish()) {
                    finish()
                }
            }
        }
    }

    /**
     * The phone number or email is checked in the matching format before a code is requested, so
     * bad input never reaches the view model.
     */
    private fun sendVerifyCode(way: String?) {
        if (!validateAccount(way)) {
            return
        }
        if (isPhoneType()) {
            findPasswordViewModel.sendPhoneCode(way ?: "")
        } else {
            findPasswordViewModel.sendEmailCode(way ?: "")
        }
    }

    private fun submitResetRequest() {
        val way = binding.wayLayout.getContentText()
        val code = binding.codeLayout.getContentText()
        val newPassword = binding.newPasswordLayout.getContentText()
        val newPasswordAgain = binding.newAgainLayout.getContentText()
        // The checks run in order: empty fields, then password match, then account format. Only
        // the first failure is reported, since each one returns early.
        if (!EditTextUtils.checkNotEmpty(this, way, code, newPassword, newPasswordAgain)) {
            return
        }
        if (!EditTextUtils.checkPasswordSame(this, newPassword, newPasswordAgain)) {
            return
        }
        if (!validateAccount(way)) {
            return
        }
        if (isPhoneType()) {
            findPasswordViewModel.resetPasswordByPhone(way, code, newPassword)
        } else {
            findPasswordViewModel.resetPasswordByEmail(way, code, newPassword)
        }
    }

    private fun validateAccount(way: String?): Boolean {
        return if (isPhoneType()) {
            EditTextUtils.checkPhone(this, way)
        } else {
            EditTextUtils.checkEmail(this, way)
        }
    }

    private fun updateLabels() {
        val labelRes = if (isPhoneType()) {
            R.string.user_security_bind_unbind_phone
        } else {
            R.string.user_security_bind_unbind_email
        }
        val hintRes = if (isPhoneType()) {
            R.string.user_security_bind_unbind_phone_hint
        } else {
            R.string.user_security_bind_unbind_email_hint
        }
        binding.wayLayout.setLabelText(getString(labelRes))
        binding.wayLayout.setContentHintText(getString(hintRes))
    }

    private fun isPhoneType(): Boolean {
        // For example, 1300 and 1302 give true, while 1301 and the -1 default give false.
        return argType == 1300 || argType == 1302
    }

    private fun isNeedFinish(): Boolean {
        return argType == 1300 || argType == 1301
    }

    /**
     * Counts down 60 seconds in 1-second steps. Each tick shows the whole seconds left, so 59000
     * ms shows 59, and keeps the label disabled so no new code can be requested. onFinish restores
     * the text and enables the label again.
     */
    class VerifyCountDownTimer(private val activity: FindPasswordActivity) :
        CountDownTimer(60000L, 1000L) {
        override fun onFinish() {
            activity.mTvVerifyCode.text = activity.getString(R.string.user_get_verify_code)
            activity.mTvVerifyCode.isEnabled = true
        }

        override fun onTick(millisUntilFinished: Long) {
            activity.mTvVerifyCode.text = activity.getString(R.string.user_send_verify_seconds_tip,
                millisUntilFinished / 1000)
            activity.mTvVerifyCode.isEnabled = false
        }
    }

}
