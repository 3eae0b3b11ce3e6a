/*
 * Runs the login screen and its third-party OAuth sign-in. The ViewModel reports a chosen login
 * type through LoginTypeListener, and the activity hands it to OAuthHelper. The helper's success
 * callback then sends an OAuthLoginForm back to the ViewModel. The listener is set in onCreate and
 * cleared in onDestroy, and a true registerSuccess closes the activity with RESULT_OK.
 */
package com.obvinor.feature.user.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import com.obvinor.feature.user.R
import com.obvinor.feature.user.base.BaseActivity
import com.obvinor.feature.user.databinding.ActivityLoginMainBinding
import com.obvinor.feature.user.repo.form.OAuthLoginForm
import kotlinx.coroutines.launch
import oauth.OAuthHelper
import toast.ToastUtils
import util.Logger
import util.ThirdPartyType
import def.Route

@Route(path = "/user/saveLoginInfo")
class LoginActivity : BaseActivity<ActivityLoginMainBinding>(), LoginViewModel.LoginTypeListener {

    /**
     * The helper is built on first use, in onLoginTypeChanged or onActivityResult. Its cancel and
     * failure callbacks skip their toasts once the activity is destroyed.
     */
    private val oauthHelper: OAuthHelper by lazy {
        OAuthHelper
            .with(this)
            .onSuccess { type, openId, unionId, name, accessToken ->
                Logger.log(
                    "LoginActivity",
                    " oauthLogin name: $name, openId: $openId, unionid: $unionId"
                )
                // If toPartyType gives -1, no request is sent. Otherwise the name goes into qqName
                // or wxName by party type, and the other field stays null.
                ThirdPartyType.toPartyType(type)
                    .takeIf { it != -1 }
                    ?.also { partyType ->
                        viewModel.requestOAuthLoginOrBind(
                            OAuthLoginForm(
                                type = partyType,
                                openId = openId,
                                accessToken = accessToken,
                                qqName = if (ThirdPartyType.isQq(partyType)) name else null,
                                wxName = if (ThirdPartyType.isWechat(partyType)) name else null,
                                unionId = unionId
                            )
                        )
                    }
            }
            .onCancel { if (!isDestroyed) ToastUtils.showRes(this, R.string.user_login_oauth_canceled_msg) }
            .onFailure { _, s ->
                if (!isDestroyed) {
                    // A null message falls back to the generic failure string.
                    if (s == null) {
                        ToastUtils.showRes(this, R.string.user_login_oauth_failed_msg)
                    } else {
                        ToastUtils.showText(this, s)
                    }
                }
            }
            .build()
    }
    private val viewModel: LoginViewModel by viewModels()

    override fun createBinding(): ActivityLoginMainBinding {
        return ActivityLoginMainBinding.inflate(layoutInflater)
    }

    override fun onLoginTypeChanged(type: Int) {
        oauthHelper.login(type)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // viewModelScope cancels this coroutine when the ViewModel is cleared, not when this
        // activity instance is recreated.
        viewModel.viewModelScope.launch {
            oauthHelper.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        viewModel.setListener(this)
        viewModel.registerSuccess.observe(this) { onLoginFinished(this, it) }
    }

    override fun onDestroy() {
        // The listener is cleared so the ViewModel, which can outlive this activity, holds no
        // destroyed instance; the next onCreate registers the new one.
        viewModel.clearListener()
        super.onDestroy()
    }

    companion object {
        private fun onLoginFinished(activity: LoginActivity, b: Boolean) {
            Logger.log("LoginActivity", " LoginViewModel sIsFinish $b")
            // A false value only logs and leaves the activity open.
            if (b) {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }
    }
}
