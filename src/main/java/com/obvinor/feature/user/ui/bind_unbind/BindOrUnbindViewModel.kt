/*
 * Handles binding, unbinding and changing a phone number or email, sending the verification codes
 * for those steps, and writing account fields locally. Every network action goes through
 * launchVoidRequest or launchUserRequest. Each runs the call in viewModelScope through
 * EditTextUtils.runRequest and reacts only to a non-null result. Code-sending calls report through
 * operationSucceeded, while bind, unbind and change calls publish the returned User on
 * userLiveData. Phone, email and token are read as LiveData over AppPreferences.userEntity, the
 * same stored entity the update methods write.
 */
package com.obvinor.feature.user.ui.bind_unbind

import android.app.Application
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.chibatching.kotpref.livedata.asLiveData
import com.obvinor.feature.user.base.BaseViewModel
import com.obvinor.feature.user.repo.entity.LocalUserEntity
import com.obvinor.feature.user.repo.entity.UserEntity
import com.obvinor.feature.user.repo.response.HttpResult
import com.obvinor.feature.user.repo.response.User
import kotlinx.coroutines.launch
import account.AppPreferences
import util.EditTextUtils

class BindOrUnbindViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Set only by bind, unbind and change requests, and left empty until one of them returns a
     * result.
     */
    val userLiveData = MutableLiveData<User>()
    /**
     * Only ever set to true; a null result leaves it unchanged, so observers never receive false
     * from this class.
     */
    val operationSucceeded = MutableLiveData<Boolean>()

    // Runs the request; on success records the update time and signals completion.
    fun launchVoidRequest(requestBlock: suspend () -> HttpResult<Any>) {
        // The coroutine is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            EditTextUtils.runRequest(getApplication()) { requestBlock() }
                ?.let {
                    // elapsedRealtime counts from boot and includes sleep, so this value compares
                    // only with other elapsedRealtime readings taken since the same boot.
                    LocalUserEntity.lastUpdateTime = SystemClock.elapsedRealtime()
                    operationSucceeded.value = true
                }
        }
    }

    // Runs the request; on success records the update time and publishes the returned user.
    fun launchUserRequest(requestBlock: suspend () -> HttpResult<User>) {
        viewModelScope.launch {
            EditTextUtils.runRequest(getApplication()) { requestBlock() }
                ?.let {
                    LocalUserEntity.lastUpdateTime = SystemClock.elapsedRealtime()
                    userLiveData.value = it
                }
        }
    }

    /**
     * lazy builds each LiveData on first read, and the property then returns that same instance
     * for the ViewModel's lifetime.
     */
    val phoneLiveData by lazy { AppPreferences.userEntity.asLiveData(UserEntity::phonenum) }
    val emailLiveData by lazy { AppPreferences.userEntity.asLiveData(UserEntity::email) }
    val liveToken by lazy { AppPreferences.userEntity.liveToken }
    /**
     * Writes straight to the stored entity without any server request.
     */
    fun updatePhone(value: String?) {
        AppPreferences.userEntity.phonenum = value
    }

    fun updateEmail(value: String?) {
        AppPreferences.userEntity.email = value
    }

    fun sendPhoneCode(phone: String) {
        // Success here shows only as operationSucceeded becoming true; no user data is returned.
        launchVoidRequest { sessionStore.sendPhoneCode(phone) }
    }

    fun sendEmailCode(email: String) {
        launchVoidRequest { sessionStore.sendEmailCode(email) }
    }

    fun sendUnbindPhoneCode(phone: String) {
        launchVoidRequest { sessionStore.sendUnbindPhoneCode(phone) }
    }

    fun sendUnbindEmailCode(email: String) {
        launchVoidRequest { sessionStore.sendUnbindEmailCode(email) }
    }

    fun bindPhone(phone: String, code: String) {
        launchUserRequest {
            sessionStore.bindPhone(phone, code)
        }
    }

    fun bindEmail(email: String, code: String) {
        launchUserRequest {
            sessionStore.bindEmail(email, code)
        }
    }

    /**
     * type is passed through unchanged, and its meaning is decided by sessionStore.
     */
    fun bindEmailByType(type: Int, email: String, code: String) {
        launchUserRequest {
            sessionStore.bindEmailByType(type, email, code)
        }
    }

    fun bindPhoneByType(type: Int, phone: String, code: String) {
        launchUserRequest {
            sessionStore.bindPhoneByType(type, phone, code)
        }
    }

    fun unbindPhone(phone: String, code: String) {
        launchUserRequest {
            sessionStore.unbindPhone(phone, code)
        }
    }

    fun unbindEmail(email: String, code: String) {
        launchUserRequest {
            sessionStore.unbindEmail(email, code)
        }
    }

    /**
     * The openid and the name are written together in one call, so passing null for both clears
     * the pair at once.
     */
    fun updateQq(oid: String?, name: String?) {
        with(AppPreferences) {
            userEntity.qqOpenid = oid
            userEntity.qqName = name
        }
    }

    fun updateWx(oid: String?, name: String?) {
        with(AppPreferences) {
            userEntity.wxOpenid = oid
            userEntity.wxName = name
        }
    }

    fun updateBilibili(oid: String?, name: String?) {
        with(AppPreferences) {
            userEntity.bilibiliOpenid = oid
            userEntity.bilibiliName = name
        }
    }

    /**
     * Unlike bindPhone, this sends both the old and the new number to the server along with the
     * code.
     */
    fun changePhone(oldPhone: String, newPhone: String, code: String) {
        launchUserRequest {
            sessionStore.changePhone(oldPhone, newPhone, code)
        }
    }

    fun changeEmail(
        oldEmail: String,
        newEmail: String,
        code: String
    ) {
        launchUserRequest {
            sessionStore.changeEmail(oldEmail, newEmail, code)
        }
    }
}
