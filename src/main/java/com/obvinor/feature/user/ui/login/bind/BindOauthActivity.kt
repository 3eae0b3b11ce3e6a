package com.obvinor.feature.user.ui.login.bind

import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import com.obvinor.feature.user.R
import com.obvinor.feature.user.base.BaseActivity
import com.obvinor.feature.user.databinding.ActivityBindOauthBinding
import com.obvinor.feature.user.repo.form.OAuthLoginForm
import com.obvinor.feature.user.ui.login.LoginViewModel
import toast.ToastUtils

/**
 * Binds a third-party account that has no user yet to an existing one: the user logs in with
 * account and password, then the OAuth form handed over as "args_value" is bound to that user.
 */
class BindOauthActivity : BaseActivity<ActivityBindOauthBinding>() {

    private val viewModel: LoginViewModel by viewModels()

    private val form: OAuthLoginForm? by lazy { intent.getParcelableExtra<OAuthLoginForm>("args_value") }

    override fun createBinding(): ActivityBindOauthBinding {
        return ActivityBindOauthBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.loginButton.setOnClickListener { attemptLogin() }
        viewModel.loginSucceeded.observe(this) { succeeded ->
            if (succeeded) form?.let { viewModel.requestOAuthBind(it) }
        }
        viewModel.bindSuccess.observe(this) { bound ->
            if (bound) {
                ToastUtils.show(this, R.string.user_login_oauth_bind_success_tip)
                finish()
            }
        }
    }

    private fun attemptLogin() {
        val account = binding.userLayout.getContentText().trim()
        val password = binding.passwordLayout.getContentText().trim()
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            viewModel.requestLoginWithAccount(account, password)
        } else {
            ToastUtils.show(this, R.string.user_login_account_pwd_not_null_tip)
        }
    }
}
