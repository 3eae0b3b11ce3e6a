/*
 * Handles sign-in by account name and password, and offers the other ways in: a switch to fast
 * login, three third-party login types, and password recovery. Every action goes to the
 * LoginViewModel owned by the hosting activity. The fragment itself only reads input, shows
 * dialogs and observes that model. The dialog field tracks one dialog at a time, and each new
 * dialog dismisses the previous one. Two observers feed back into the screen: an OAuth form opens
 * the bind prompt, and saved login records fill the account field's suggestions.
 */
package com.obvinor.feature.user.ui.login

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import com.obvinor.feature.user.R
import com.obvinor.feature.user.base.BaseFragment
import com.obvinor.feature.user.databinding.DialogUserSecurityUnbindOptionsBinding
import com.obvinor.feature.user.databinding.FragmentLoginAccountBinding
import com.obvinor.feature.user.repo.form.OAuthLoginForm
import com.obvinor.feature.user.ui.find_password.FindPasswordActivity
import com.obvinor.feature.user.ui.login.bind.BindOauthActivity
import theme.ThemeColors
import toast.ToastUtils
import util.Logger

class AccountLoginFragment : BaseFragment<FragmentLoginAccountBinding>() {

    // View model shared with the hosting activity
    private val viewModelDelegate: Lazy<LoginViewModel> = createViewModelLazy(
        LoginViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )
    private val viewModel: LoginViewModel get() = viewModelDelegate.value
    private val TAG = " AccountLoginFragment "

    /**
     * Built on first access because requireContext() throws before the fragment is attached. It is
     * first touched from onViewCreated, and each suggestion is rendered with
     * R.layout.item_layout_account.
     */
    private val accountAdapterDelegate = lazy {
        ArrayAdapter<String>(requireContext(), R.layout.item_layout_account)
    }
    private val accountAdapter: ArrayAdapter<String> get() = accountAdapterDelegate.value
    /**
     * Holds the one dialog currently shown by this fragment, or null. Both dialog builders set it,
     * and it is dismissed before a replacement is shown, when a recovery option is chosen and when
     * the view is destroyed.
     */
    private var dialog: Dialog? = null


    /**
     * Reuses the unbind-options layout as a two-choice sheet, phone or email. Its title, subtitle
     * and option views get forgot-password text and top icons, and each option routes to
     * openFindPassword.
     */
    private fun showForgetPasswordOptions() {
    val optionsBinding = DialogUserSecurityUnbindOptionsBinding.inflate(layoutInflater).apply {
            tvSecurityDialogTitle.setText(R.string.user_login_forget_password)
            tvSecurityDialogSubtitle.setText(R.string.user_security_dialog_forget_pswd_subtitle)
            tvSecurityDialogOption1.apply {
                setText(R.string.user_security_dialog_forget_pswd_way_phone)
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    ThemeColors.getDrawable(context, R.drawable.ic_user_login_forget_pswd_phone),
                    null,
                    null
                )
                setOnClickListener { openFindPassword(REQ_CODE_FIND_BY_PHONE) }
            }
            tvSecurityDialogOption2.apply {
                setText(R.string.user_security_dialog_forget_pswd_way_email)
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    ThemeColors.getDrawable(context, R.drawable.ic_user_login_forget_pswd_email),
                    null,
                    null
                )
                setOnClickListener { openFindPassword(REQ_CODE_FIND_BY_EMAIL) }
            }
        }

        // Closes whatever dialog is open first so only one is ever tracked. The Cancel button only
        // closes the sheet.
        dialog?.dismiss()
        dialog = AlertDialog.Builder(requireContext())
            .setView(optionsBinding.root)
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * Closes the options sheet, then starts FindPasswordActivity with the chosen constant (1302
     * for phone, 1303 for email) in the "args_type" extra. This is a plain startActivity, so no
     * result comes back here.
     */
    private fun openFindPassword(type: Int) {
        dialog?.dismiss()
        Intent(activity, FindPasswordActivity::class.java).apply {
            putExtra("args_type", type)
            startActivity(this)
        }
    }

    /**
     * Asks whether a third-party login should be bound to an account. Confirm passes the form to
     * BindOauthActivity under "args_value" and sets registerSuccess to true on the shared view
     * model. No hands the same form back to requestOAuthLogin, and the neutral button only closes
     * the dialog.
     */
    private fun showOauthBindDialog(form: OAuthLoginForm) {
        dialog?.dismiss()
        dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.user_login_oauth_bind_account_title)
            .setMessage(R.string.user_login_oauth_bind_account_msg)
            .setPositiveButton(R.string.confirm) { _, _ ->
                val intent = Intent(requireContext(), BindOauthActivity::class.java)
                intent.putExtra("args_value", form)
                startActivity(intent)
                viewModel.registerSuccess.value = true
            }.setNegativeButton(R.string.no) { _, _ ->
                viewModel.requestOAuthLogin(form)
            }.setNeutralButton(R.string.user_login_do_not, null)
            .show()
    }

    companion object {
        private const val REQ_CODE_FIND_BY_PHONE = 1302
        private const val REQ_CODE_FIND_BY_EMAIL = 1303
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Keeps a dialog from outliving the view that opened it. The field still holds the
        // dismissed reference until a later dialog replaces it.
        dialog?.dismiss()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLoginAccountBinding {
        return FragmentLoginAccountBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.log("AccountLoginFragment", " viewModel ${viewModel}")
        binding.tvLoginWayFast.setOnClickListener {
            findNavController().navigate(R.id.to_fast_login)
        }
        // The view model receives 1, 2 or 3 to tell the three third-party buttons apart; what each
        // number triggers is decided there.
        binding.tvLoginWayQq.setOnClickListener {
            viewModel.notifyLoginType(1)
        }
        binding.tvLoginWayWechat.setOnClickListener {
            viewModel.notifyLoginType(2)
        }
        binding.tvLoginWayBilibili.setOnClickListener {
            viewModel.notifyLoginType(3)
        }

        binding.tvLoginAccountForgetPswd.setOnClickListener {
            showForgetPasswordOptions()
        }

        binding.btnLoginAccountLogin.setOnClickListener {
            attemptLogin()
        }

        // Tied to viewLifecycleOwner, so callbacks stop when the view is destroyed. Each emitted
        // form opens the bind prompt, replacing any open dialog.
        viewModel.oauthRequired.observe(viewLifecycleOwner) { form ->
            Logger.log(TAG, " LoginViewModel sOauthLoginIfNew ${form}")
            showOauthBindDialog(form)
        }

        // Each emission replaces the records already shown rather than appending after them.
        viewModel.loginRecords.observe(viewLifecycleOwner) { accountList ->
            accountAdapter.clear()
            accountAdapter.addAll(accountList.toList())
        }

        // The same adapter instance the records observer fills serves as the account field's
        // drop-down suggestions.
        binding.tvLoginAccountInput.setAdapter(accountAdapter)
    }

    /**
     * Both fields are trimmed before the check, so whitespace-only input counts as empty. For
     * example, account " user1 " with password "   " shows the toast, while " user1 " with "pw"
     * sends "user1" and "pw" to requestLoginWithAccount.
     */
    private fun attemptLogin() {
        val account = binding.tvLoginAccountInput.text.toString().trim()
        val password = binding.tvLoginAccountPassword.text.toString().trim()

        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            viewModel.requestLoginWithAccount(account, password)
        } else {
            ToastUtils.show(this, R.string.user_login_account_pwd_not_null_tip)
        }
    }
}
