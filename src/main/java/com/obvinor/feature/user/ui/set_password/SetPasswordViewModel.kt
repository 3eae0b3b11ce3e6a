/*
 * Exposes account fields from the shared preference store as LiveData and runs password requests
 * in viewModelScope. Each request wraps a sessionStore call in EditTextUtils.request and acts only
 * on a non-null result.
 */
package com.obvinor.feature.user.ui.set_password

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.chibatching.kotpref.livedata.asLiveData
import com.obvinor.feature.user.base.BaseViewModel
import com.obvinor.feature.user.repo.entity.UserEntity
import com.obvinor.feature.user.repo.response.User

import kotlinx.coroutines.launch

import account.AppPreferences

import util.EditTextUtils

class SetPasswordViewModel(application: Application) : BaseViewModel(application) {

    val passwordModified = MutableLiveData<Boolean>()

    /**
     * Built on first access, unlike phoneNumLive and emailLive, which bind to the store when the
     * view model is created.
     */
    val userNameLive by lazy { AppPreferences.store().asLiveData(UserEntity::userName) }
    val liveToken by lazy { AppPreferences.store().liveToken }
    val phoneNumLive = AppPreferences.store().asLiveData(UserEntity::phonenum)
    val emailLive = AppPreferences.store().asLiveData(UserEntity::email)
    val userLive = MutableLiveData<User>()

    fun changePassword(oldPassword: String, newPassword: String) {
        viewModelScope.launch {
            EditTextUtils.request(getApplication()) {
                // A null result from request leaves userLive unchanged, so observers get no new
                // value.
                sessionStore.changePassword(oldPassword, newPassword)
            }?.let { userLive.value = it }
        }
    }

    fun setPassword(password: String) {
        viewModelScope.launch {
            EditTextUtils.request(getApplication()) {
                // passwordModified is only ever set to true, and nothing in this class resets it.
                sessionStore.setPassword(password)
            }?.let { passwordModified.value = true }
        }
    }

    fun updateModifyPswd(modify: Boolean) {
        // Writes straight to the preference store without updating passwordModified.
        AppPreferences.store().isModifyPswd = modify
    }
}
