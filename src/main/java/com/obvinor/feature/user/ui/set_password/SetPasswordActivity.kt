/*
 * Either sets a first password, when args_type is 1201, or changes an existing one. It validates
 * the typed fields and passes them to SetPasswordViewModel. The screen finishes with RESULT_OK
 * when passwordModified or userLive emits, and finishes as cancelled when the token becomes empty.
 * The forgot-password link reads the bound phone and email from the view model. It then opens
 * FindPasswordActivity with 1300 or 1301, shows a chooser when both are bound, or shows a toast
 * when neither is.
 */
package com.obvinor.feature.user.ui.set_password

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import com.obvinor.feature.user.R
import com.obvinor.feature.user.base.BaseActivity
import com.obvinor.feature.user.databinding.ActivitySetPasswordBinding
import com.obvinor.feature.user.databinding.DialogUserSecurityUnbindOptionsBinding
import com.obvinor.feature.user.ui.find_password.FindPasswordActivity
import theme.ThemeColors
import toast.ToastUtils
import util.EditTextUtils
import util.PasswordEncryptor
import util.SpanUtils
import util.StringChecks

class SetPasswordActivity : BaseActivity<ActivitySetPasswordBinding>() {
    private val viewModel by viewModels<SetPasswordViewModel>()
    /**
     * A missing extra gives -1, which means change mode, since only 1201 selects setting mode.
     */
    private val argsType by lazy { intent.getIntExtra("args_type", -1) }
    /**
     * The dialog is built lazily, so createOptionsView reads userNameLive only on first use. Later
     * name updates do not rebuild its title.
     */
    private val dialog: AlertDialog by lazy {
        AlertDialog.Builder(this)
            .setView(createOptionsView())
            .setNegativeButton(R.string.cancel, null).create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(
            if (isSettingPassword()) R.string.user_security_center_title_setting_password
            else R.string.user_security_center_title_change_password
        )

        // Setting a password has no old password to confirm, so this field is hidden together with
        // its forgot-password link.
        binding.oldPasswordLayout.visibility = if (isSettingPassword()) View.GONE else View.VISIBLE
        (binding.oldPasswordLayout.realRightView as TextView).let {
            it.setTextColor(ThemeColors.getColor(this, R.color.megami_theme_primary))
            it.setText(R.string.user_security_change_password_item_forget_pswd)
            it.setOnClickListener {
                handleForgetPassword()
            }
        }

        // This is set before any submit, so leaving through back or through token loss reports
        // cancellation. finishWithSuccess overwrites it with RESULT_OK.
        setResult(RESULT_CANCELED)

        observeViewModel()
        binding.confirmButton.setOnClickListener {
            val oldPassword = binding.oldPasswordLayout.contentText
            val newPassword = binding.newPasswordLayout.contentText
            val newAgain = binding.newAgainLayout.contentText
            if (isSettingPassword()) submitSetPassword(newPassword, newAgain)
            else submitChangePassword(oldPassword, newPassword, newAgain)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Because the dialog is lazy, this creates it if it was never used, only to dismiss it.
        dialog.dismiss()
    }

    override fun createBinding(): ActivitySetPasswordBinding {
        return ActivitySetPasswordBinding.inflate(layoutInflater)
    }

    // 1201: the account has no password yet and one is being set
    private fun isSettingPassword(): Boolean = argsType == 1201

    private fun submitChangePassword(oldPassword: String, newPassword: String, newAgain: String) {
        // Each check returns false on failure and the submit stops there. Filled is checked before
        // match.
        if (!EditTextUtils.checkFilled(this, oldPassword, newPassword, newAgain)) return
        if (!EditTextUtils.checkMatch(this, newPassword, newAgain)) return

        // This compares the plaintext values, before any encryption.
        if (oldPassword == newPassword) {
            ToastUtils.show(this, R.string.user_security_change_password_input_old_new_password_same_tip)
            return
        }

        // Only the old password is encrypted. If encrypt returns null, the plaintext old password
        // is sent instead, and the new password goes as typed.
        val oldPswd = PasswordEncryptor.encrypt(oldPassword)
        viewModel.changePassword(oldPswd ?: oldPassword, newPassword)
    }

    private fun submitSetPassword(newPassword: String, newAgain: String) {
        if (!EditTextUtils.checkFilled(this, newPassword, newAgain)) return
        if (!EditTextUtils.checkMatch(this, newPassword, newAgain)) return
        // As in the change path, the new password is passed as typed.
        viewModel.setPassword(newPassword)
    }

    private fun finishWithSuccess() {
        ToastUtils.show(this, R.string.user_security_change_password_success_tip)
        // Only the setting path records that the account now has a password.
        if (isSettingPassword()) viewModel.updateModifyPswd(true)
        setResult(RESULT_OK)
        finish()
    }

    private fun observeViewModel() {
        viewModel.liveToken.observe(this) {
            // A null or empty token closes the screen with the RESULT_CANCELED set in onCreate.
            if (it.isNullOrEmpty()) finish()
        }
        // Either this emission or one from userLive leads to finishWithSuccess.
        viewModel.passwordModified.observe(this) { finishWithSuccess() }
        viewModel.userLive.observe(this) {
            finishWithSuccess()
        }
        viewModel.userNameLive.observe(this) {
            // A null name is shown as an empty field.
            binding.accountLayout.setContentText(it ?: "")
        }
        // Observed so that they hold the bound phone and email when "forgot password" reads them.
        viewModel.phoneNumLive.observe(this) {}
        viewModel.emailLive.observe(this) {}
    }

    // 1300: find password by phone, 1301: find password by email
    private fun handleForgetPassword() {
        // Any open chooser is closed first, so each branch starts with the dialog dismissed.
        dialog.dismiss()
        // These hold null until the view model has set a value.
        val phone = viewModel.phoneNumLive.value
        val email = viewModel.emailLive.value
        // With phone and email both bound, the chooser opens. With only a phone bound, 1300 is
        // used directly; with only an email, 1301 is used.
        if (StringChecks.hasText(phone) && StringChecks.hasText(email)) {
            dialog.show()
        } else if (StringChecks.hasText(phone)) {
            navigateToFindPassword(1300)
        } else if (StringChecks.hasText(email)) {
            navigateToFindPassword(1301)
        } else {
            ToastUtils.show(this, R.string.user_security_change_password_not_bind_tip)
        }
    }

    private fun navigateToFindPassword(type: Int) {
        // This closes the chooser so it is not still open when the user returns from
        // FindPasswordActivity.
        dialog.dismiss()
        val intent = Intent(this, FindPasswordActivity::class.java)
        intent.putExtra("args_type", type)
        startActivity(intent)
    }

    private fun createOptionsView(): View {
        val optionsBinding = DialogUserSecurityUnbindOptionsBinding.inflate(layoutInflater)
        // The user name is read once, at dialog creation, and may still be null then.
        val fullText = resources.getString(
            R.string.user_security_dialog_forget_pswd_title,
            viewModel.userNameLive.value
        )
        optionsBinding.tvSecurityDialogTitle.text = SpanUtils.highlight(
            fullText,
            ThemeColors.getColor(this, R.color.megami_theme_primary)
        )
        optionsBinding.tvSecurityDialogSubtitle.setText(R.string.user_security_dialog_forget_pswd_subtitle)

        optionsBinding.tvSecurityDialogOption1.let {
            it.setText(R.string.user_security_dialog_forget_pswd_way_phone)
            // The icon goes in the top slot (the order is start, top, end, bottom), placing it
            // above the label.
            it.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, R.drawable.ic_user_login_forget_pswd_phone, 0, 0
            )
            it.setOnClickListener {
                // This uses the same phone code that handleForgetPassword uses when only a phone
                // is bound.
                navigateToFindPassword(1300)
            }
        }

        optionsBinding.tvSecurityDialogOption2.let {
            it.setText(R.string.user_security_dialog_forget_pswd_way_email)
            it.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, R.drawable.ic_user_login_forget_pswd_email, 0, 0
            )
            it.setOnClickListener {
                // This uses the same email code that handleForgetPassword uses when only an email
                // is bound.
                navigateToFindPassword(1301)
            }
        }

        return optionsBinding.root
    }
}
