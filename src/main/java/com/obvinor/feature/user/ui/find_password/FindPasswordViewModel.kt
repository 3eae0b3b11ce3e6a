/*
 * Drives a password-recovery flow: it sends a verification code by email or phone, then resets the
 * password with that code and publishes the outcome through LiveData. Stored profile fields and
 * the token are exposed as LiveData views of AppPreferences.store(), each built lazily on its
 * first getter call. Every request runs in viewModelScope through EditTextUtils.executeRequest,
 * and a null result leaves the LiveData untouched, so observers only see non-null results. The
 * email and phone paths share successLiveData and userLiveData, so observers cannot tell which
 * path emitted.
 */
package com.obvinor.feature.user.ui.find_password

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.chibatching.kotpref.livedata.asLiveData
import com.obvinor.feature.user.base.BaseViewModel
import com.obvinor.feature.user.repo.entity.UserEntity
import com.obvinor.feature.user.repo.response.User
import kotlinx.coroutines.launch
import account.AppPreferences
import util.EditTextUtils

class FindPasswordViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Lazy so each preference LiveData is created only when its getter is first called, and later
     * calls return that same instance.
     */
    private val userNameLazy = lazy { AppPreferences.store().asLiveData(UserEntity::userName) }
    private val phoneLazy = lazy { AppPreferences.store().asLiveData(UserEntity::phonenum) }
    private val emailLazy = lazy { AppPreferences.store().asLiveData(UserEntity::email) }
    private val tokenLazy = lazy { AppPreferences.store().liveToken }

    private val successLiveData = MutableLiveData<Boolean>()
    private val userLiveData = MutableLiveData<User>()

    /**
     * Hands out the mutable instance, so callers can also set values directly.
     */
    fun getUserLiveData(): MutableLiveData<User> {
        return userLiveData
    }

    fun getSuccessLiveData(): MutableLiveData<Boolean> {
        return successLiveData
    }

    fun getEmailLiveData(): LiveData<String?> {
        return emailLazy.value
    }

    fun getUserNameLiveData(): LiveData<String?> {
        return userNameLazy.value
    }

    fun getPhoneLiveData(): LiveData<String?> {
        return phoneLazy.value
    }

    fun getTokenLiveData(): LiveData<String?> {
        return tokenLazy.value
    }

    fun resetPasswordByEmail(email: String, code: String, password: String) {
        viewModelScope.launch {
            val user = EditTextUtils.executeRequest(getApplication<Application>()) {
                sessionStore.resetPasswordByEmail(email, code, password)
            }
            // Only a non-null user is posted, and otherwise the previous value stays as it was.
            if (user != null) {
                getUserLiveData().value = user
            }
        }
    }

    fun resetPasswordByPhone(phone: String, code: String, password: String) {
        viewModelScope.launch {
            val user = EditTextUtils.executeRequest(getApplication<Application>()) {
                sessionStore.resetPasswordByPhone(phone, code, password)
            }
            if (user != null) {
                getUserLiveData().value = user
            }
        }
    }

    fun sendEmailCode(email: String) {
        viewModelScope.launch {
            val result = EditTextUtils.executeRequest(getApplication<Application>()) {
                sessionStore.sendEmailCode(email)
            }
            if (result != null) {
                // The value is only ever set to true and never reset to false, so each later
                // successful send emits true again.
                getSuccessLiveData().value = true
            }
        }
    }

    fun sendPhoneCode(phone: String) {
        viewModelScope.launch {
            val result = EditTextUtils.executeRequest(getApplication<Application>()) {
                sessionStore.sendPhoneCode(phone)
            }
            if (result != null) {
                getSuccessLiveData().value = true
            }
        }
    }
}
