/*
 * Drives the login screen's account flows: password registration, password login, sending and
 * using verification codes, and third-party OAuth login and binding. Each server call runs in
 * viewModelScope through EditTextUtils.safeRequest, and the outcome is published as a LiveData
 * event. Every successful login goes through onLoginSucceed, which saves the user, records a login
 * stat and then calls fetchUserInfo with a type code. That code decides the final event:
 * registerSuccess for 100 or 101, and switchSuccess for any other value. Shared state lives in
 * AppPreferences.userEntity, and one optional LoginTypeListener receives type changes forwarded by
 * notifyLoginType.
 */
package com.obvinor.feature.user.ui.login

import android.app.Application
import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.chibatching.kotpref.livedata.asLiveData
import com.obvinor.feature.user.base.BaseViewModel
import com.obvinor.feature.user.repo.entity.LocalUserEntity
import com.obvinor.feature.user.repo.entity.UserEntity
import com.obvinor.feature.user.repo.form.OAuthLoginForm
import com.obvinor.feature.user.repo.response.HttpResult
import com.obvinor.feature.user.repo.response.User
import kotlinx.coroutines.launch
import stats.StatsHelper
import com.obvinor.common.utils.network.ErrorCode
import account.AppPreferences
import util.EditTextUtils
import util.Logger
import util.PasswordEncryptor
import util.ThirdPartyType
import za.LoginRequest
import za.RegisterRequest

class LoginViewModel(application: Application) : BaseViewModel(application) {
    private val TAG = "LoginViewModel"
    private var listener: LoginTypeListener? = null
    private var pendingType = 0
    /**
     * Reflects the logedRecord property of the stored user entity, so the set updates whenever
     * AppPreferences rewrites it.
     */
    val loginRecords: LiveData<Set<String>> = AppPreferences.userEntity.asLiveData(UserEntity::logedRecord)
    private val MAX_RETRY = 4

    /**
     * These events are set from viewModelScope coroutines, which run on the main thread, so they
     * use direct value assignment instead of postValue.
     */
    val registerSuccess = MutableLiveData<Boolean>()
    val loginSucceeded = MutableLiveData<Boolean>()
    val bindSuccess = MutableLiveData<Boolean>()
    val loginTypeEvent = MutableLiveData<Int>()
    val switchSuccess = MutableLiveData<Boolean>()
    val oauthRequired = MutableLiveData<OAuthLoginForm>()

    /**
     * 注册
     */
    fun requestRegister(
        userName: String, password: String, confirmPassword: String,
        inviteCode: String
    ) {
        // Nothing here checks that the two passwords match; each is encrypted on its own and sent
        // as it is.
        val request = RegisterRequest(
            username = userName,
            password = PasswordEncryptor.encrypt(password),
            rePassword = PasswordEncryptor.encrypt(confirmPassword),
            inviteCode = inviteCode
        )

        viewModelScope.launch {
            // A null result from safeRequest ends the coroutine with no event, so registerSuccess
            // is only ever set to true.
            val user = EditTextUtils.safeRequest(getApplication<Application>()) { sessionStore.register(request) }
                ?: return@launch

            // Only the name fields and the password-modified flag are copied. Registration skips
            // onLoginSucceed, so no login stat or user-info fetch follows.
            AppPreferences.userEntity.apply {
                this.userName = user.userName
                modifyUserName = user.modifyUserName
                isModifyPswd = user.isModifyPswd
            }
            registerSuccess.value = true
        }
    }

    /**
     * 账号和密码登录
     */
    fun requestLoginWithAccount(account: String, password: String) {

        Logger.d(TAG, " start requestLoginWithAccount account = $account")
        viewModelScope.launch {
            val user = EditTextUtils.safeRequest(getApplication<Application>()) {
                sessionStore.loginWithRequest(
                    LoginRequest(
                        account, PasswordEncryptor.encrypt(
                            password
                        )
                    )
                )
            } ?: return@launch
            // The account is saved only after the server accepts the login. The type 100 passed on
            // makes fetchUserInfo end in registerSuccess.
            AppPreferences.saveAccount(account)
            onLoginSucceed(user, 100)
        }
    }

    /**
     * 获取用户信息
     */
    fun fetchUserInfo(type: Int) {
        viewModelScope.launch {
            val resp = EditTextUtils.safeRequest(getApplication<Application>()) {
                sessionStore.getUserInfo()
            }
            // Covers both a failed request and an empty payload. In either case the stored token
            // is dropped and no success event fires, even though loginSucceeded was already set by
            // onLoginSucceed.
            if (resp?.value == null) {
                clearToken()
                return@launch
            }
            AppPreferences.userEntity.extraInfo = resp.value
            // elapsedRealtime counts from device boot, so this timestamp only compares with other
            // elapsedRealtime readings taken in the same boot.
            LocalUserEntity.lastUpdateTime = SystemClock.elapsedRealtime()
            // For example, OAuth login passes 101 and password login passes 100, so both end in
            // registerSuccess; code login with type 102 ends in switchSuccess.
            if (type == 100 || type == 101) {
                registerSuccess.value = true
            } else {
                switchSuccess.value = true
            }
        }
    }

    /**
     * 切换登录方式
     */
    fun requestLoginType(
        inputContent: String,
        type: Int
    ) {
        viewModelScope.launch {
            val data = EditTextUtils.safeRequest(getApplication<Application>()) {
                // The type picks which code is sent: 100 for login, 102 for reset, 103 for
                // register. Any other value skips the server and wraps an empty HttpResult.
                when (type) {
                    100 -> {
                        sessionStore.sendLoginCode(inputContent)
                    }

                    102 -> {
                        sessionStore.sendResetCode(inputContent)
                    }

                    103 -> {
                        sessionStore.sendRegisterCode(inputContent)
                    }

                    else -> HttpResult()
                }
            }
            data ?: return@launch
            // The type reaches observers only after the send request yields a non-null result.
            loginTypeEvent.value = type
        }
    }

    /**
     * The listener is held until clearListener runs.
     */
    fun setListener(view: LoginTypeListener) {
        this.listener = view
    }

    fun requestLoginWithCode(
        inputContent: String, code: String,
        type: Int
    ) {
        viewModelScope.launch {
            val user = EditTextUtils.safeRequest(getApplication<Application>()) {
                // Unlike requestLoginType, type 102 here logs in by code and type 103 registers by
                // code, each passing pendingType. Every non-null result reaches onLoginSucceed
                // with its own type.
                when (type) {
                    100 -> {
                        sessionStore.loginByCode(inputContent, code, MAX_RETRY)
                    }

                    102 -> {
                        sessionStore.loginByCode(inputContent, code, pendingType)
                    }

                    103 -> {
                        sessionStore.registerByCode(inputContent, code, pendingType)
                    }

                    else -> HttpResult()
                }
            }
            user ?: return@launch
            onLoginSucceed(user, type)
        }
    }

    fun notifyLoginType(type: Int) {
        // Does nothing when no listener is set or after clearListener.
        listener?.onLoginTypeChanged(type)
    }

    fun clearToken() {
        AppPreferences.userEntity.token = null
    }

    private fun onLoginSucceed(
        user: User, autoSwitchLoginType: Int
    ) {
        Logger.d(TAG, " onLoginSucceed login user is $user")
        // loginSucceeded fires before the user is saved and before user info is requested, so
        // observers see it even if fetchUserInfo later clears the token.
        loginSucceeded.value = true
        AppPreferences.saveUser(user)

        StatsHelper.recordLogin(getApplication<Application>())

        // fetchUserInfo launches its own coroutine, so this call returns at once and the info
        // request starts after saveUser has run.
        fetchUserInfo(autoSwitchLoginType)
    }

    fun clearListener() {
        listener = null
    }

    /**
     * OAuth 第三方登录
     */
    fun requestOAuthLogin(payload: OAuthLoginForm) {
        viewModelScope.launch {
            val user = EditTextUtils.safeRequest(getApplication<Application>()) {
                sessionStore.oauthLogin(payload)
            } ?: return@launch
            onLoginSucceed(user, 101)
        }
    }

    /**
     * OAuth 登录或绑定
     * - 如果返回 NO_USER 错误，则发布 OAuth 表单
     */
    fun requestOAuthLoginOrBind(payload: OAuthLoginForm) {
        viewModelScope.launch {
            val user = EditTextUtils.safeRequestWithError(
                app = getApplication<Application>(),
                block = {
                    sessionStore.oauthLoginOrBind(payload)
                }, onError = { code, _ ->
                    if (code == ErrorCode.Error.NO_USER.code) {
                        // Only the NO_USER code republishes the submitted form. The lambda returns
                        // false for every error code.
                        oauthRequired.value = payload
                    }
                    false
                })
            user ?: return@launch
            onLoginSucceed(user, 101)
        }
    }

    /**
     * OAuth 第三方登录绑定逻辑
     */
    fun requestOAuthBind(form: OAuthLoginForm) {
        Logger.d(TAG, " requestOauthBind ... form $form")
        // Missing form fields become empty strings, so bindThirdParty always gets non-null values;
        // an unrecognised type name also becomes empty.
        val type = ThirdPartyType.nameOf(form.type) ?: ""
        val openid = form.openId ?: ""
        val accesstoken = form.accessToken ?: ""
        val qqName = form.qqName ?: ""
        val wxName = form.wxName ?: ""
        val bilibiliName = form.bilibiliName ?: ""
        val unionId = form.unionId ?: ""

        viewModelScope.launch {
            val user = EditTextUtils.safeRequest(getApplication<Application>()) {
                sessionStore.bindThirdParty(
                    type, openid, accesstoken, qqName, wxName,
                    bilibiliName, unionId
                )
            } ?: return@launch
            // Only the matching platform gets its openid and name stored. A type that none of the
            // checks accept still reaches bindSuccess with nothing saved.
            if (ThirdPartyType.isQq(type)) {
                AppPreferences.userEntity.apply {
                    qqOpenid = openid
                    this.qqName = qqName
                }
            } else if (ThirdPartyType.isWx(type)) {
                AppPreferences.userEntity.apply {
                    wxOpenid = openid
                    this.wxName = wxName
                }
            } else if (ThirdPartyType.isBilibili(type)) {
                AppPreferences.userEntity.apply {
                    bilibiliOpenid = openid
                    this.bilibiliName = bilibiliName
                }
            }
            bindSuccess.value = true  //绑定成功后续什么都不做
        }
    }

    interface LoginTypeListener {
        fun onLoginTypeChanged(type: Int)
    }
}
