/*
 * Holds the signed-in user's security details as lazily created LiveData read from the user entity
 * in AppPreferences, and binds a third-party account. bindThirdParty sends the request through
 * EditTextUtils.executeRequest inside viewModelScope. A non-null result has its name and openid
 * for the matching platform written back into AppPreferences.userEntity. The bound type is then
 * posted to message.
 */
package com.obvinor.feature.user.ui.security

import android.app.Application
import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.chibatching.kotpref.livedata.asLiveData
import com.obvinor.feature.user.base.BaseViewModel
import com.obvinor.feature.user.repo.entity.LocalUserEntity
import com.obvinor.feature.user.repo.entity.UserEntity
import kotlinx.coroutines.launch
import account.AppPreferences
import util.EditTextUtils
import util.ThirdPartyType

class UserSecurityViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Unlike the other sources, the token comes from the entity's own liveToken property rather
     * than from asLiveData. No source is built until its public getter is first read.
     */
    private val liveTokenSource by lazy { AppPreferences.userEntity.liveToken }
    private val userNameSource by lazy { AppPreferences.userEntity.asLiveData(UserEntity::userName) }
    private val phonenumSource by lazy { AppPreferences.userEntity.asLiveData(UserEntity::phonenum) }
    private val emailSource by lazy { AppPreferences.userEntity.asLiveData(UserEntity::email) }
    private val bilibiliOpenidSource by lazy { AppPreferences.userEntity.asLiveData(UserEntity::bilibiliOpenid) }
    private val bilibiliNameSource by lazy { AppPreferences.userEntity.asLiveData(UserEntity::bilibiliName) }
    private val qqOpenidSource by lazy { AppPreferences.userEntity.asLiveData(UserEntity::qqOpenid) }
    private val qqNameSource by lazy { AppPreferences.userEntity.asLiveData(UserEntity::qqName) }
    private val wxOpenidSource by lazy { AppPreferences.userEntity.asLiveData(UserEntity::wxOpenid) }
    private val wxNameSource by lazy { AppPreferences.userEntity.asLiveData(UserEntity::wxName) }
    private val modifyPswdSource by lazy { AppPreferences.userEntity.asLiveData(UserEntity::isModifyPswd) }

    // Receives the third-party type after a successful bind
    val message = MutableLiveData<String>()
    /**
     * Each getter returns the same lazy source, exposed as read-only LiveData.
     */
    val userName: LiveData<String?> get() = userNameSource
    val phonenum: LiveData<String?> get() = phonenumSource
    val email: LiveData<String?> get() = emailSource
    val bilibiliOpenid: LiveData<String?> get() = bilibiliOpenidSource
    val bilibiliName: LiveData<String?> get() = bilibiliNameSource
    val qqOpenid: LiveData<String?> get() = qqOpenidSource
    val qqName: LiveData<String?> get() = qqNameSource
    val wxOpenid: LiveData<String?> get() = wxOpenidSource
    val wxName: LiveData<String?> get() = wxNameSource
    val liveToken: LiveData<String?> get() = liveTokenSource
    val modifyPswd: LiveData<Boolean> get() = modifyPswdSource

    /**
     * nickname, avatar and expires may be null; bindThirdParty gets an empty string for a null one.
     */
    fun bindThirdParty(
        type: String,
        openId: String,
        accessToken: String,
        nickname: String?,
        avatar: String?,
        expires: String?,
        unionId: String
    ) {
        // The request is tied to viewModelScope, so it is cancelled when the ViewModel is cleared,
        // and any later result is dropped.
        viewModelScope.launch {
            // The let block runs only when executeRequest returns a non-null result.
            EditTextUtils.executeRequest(getApplication<Application>()) {
                sessionStore.bindThirdParty(
                    type,
                    openId,
                    accessToken,
                    nickname ?: "",
                    avatar ?: "",
                    expires ?: "",
                    unionId
                )
            }?.let {
                // Stores the elapsed time since boot, not wall-clock time.
                LocalUserEntity.lastUpdateTime = SystemClock.elapsedRealtime()
                // Only the matching platform's name and openid are copied. A type that matches
                // none of the three checks still updates lastUpdateTime and message.
                if (ThirdPartyType.isQq(type)) {
                    AppPreferences.userEntity.qqName = it.qqName
                    AppPreferences.userEntity.qqOpenid = it.qqOpenid
                } else if (ThirdPartyType.isWx(type)) {
                    AppPreferences.userEntity.wxName = it.wxName
                    AppPreferences.userEntity.wxOpenid = it.wxOpenid
                } else if (ThirdPartyType.isBilibili(type)) {
                    AppPreferences.userEntity.bilibiliName = it.bilibiliName
                    AppPreferences.userEntity.bilibiliOpenid = it.bilibiliOpenid
                }
                // This is set after the preferences are written, so observers of message can
                // already read the new binding.
                message.value = type
            }
        }
    }
}
