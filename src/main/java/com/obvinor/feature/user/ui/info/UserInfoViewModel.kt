/*
 * Holds the user-profile screen state, backed by the stored user entity in AppPreferences. The
 * load and update methods run sessionStore calls through EditTextUtils.runRequest on the main
 * dispatcher. They write any result into AppPreferences.userEntity and then publish it to this
 * class's LiveData. isInfoChanged compares form text with the stored extra info. updateProfile
 * only changes the in-memory profile object.
 */
package com.obvinor.feature.user.ui.info

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import account.AppPreferences
import com.chibatching.kotpref.livedata.asLiveData
import com.obvinor.feature.user.base.BaseViewModel
import com.obvinor.feature.user.repo.entity.UserEntity
import com.obvinor.feature.user.repo.response.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.DateUtils2
import util.EditTextUtils
import wa.UserProfile
import yb.UserInfoMapper
import za.UserInfoRequest

class UserInfoViewModel(application: Application) : BaseViewModel(application) {

    /**
     * These are derived from the stored user entity, unlike the MutableLiveData below, which
     * change only through this class's methods.
     */
    val userInfo = AppPreferences.userEntity.asLiveData(UserEntity::extraInfo)
    val userName = AppPreferences.userEntity.asLiveData(UserEntity::userName)
    val token = AppPreferences.userEntity.liveToken
    val userInfoData = MutableLiveData<UserInfo>()
    val userNameData = MutableLiveData<String>()
    /**
     * Only ever set to true, after a successful save.
     */
    val saveResult = MutableLiveData<Boolean>()
    val profile = UserProfile()

    var editing = false

    
    /** 判断用户个人信息是否有修改 */
    fun isInfoChanged(
        sex: String,
        location: String,
        identity: String,
        birthday: String,
        introduction: String
    ): Boolean {
        // With no stored extra info, it reports no change whatever the inputs are.
        val userInfo = AppPreferences.userEntity.extraInfo ?: return false

        val isSexChanged = sex != UserInfoMapper.sexLabel(userInfo.sex)
        // A null stored region or signature counts as empty, so an empty field against null is
        // unchanged.
        val isAreaChanged = location != (userInfo.region ?: "")
        val isIdentityChanged = identity != (UserInfoMapper.identityName(userInfo.identity).text ?: "")
        // Birthday input must match DateUtils2.formatDate's output to count as unchanged.
        val isBirthdayChanged = birthday != (DateUtils2.formatDate(userInfo.birthday))
        val isSignatureChanged = introduction != (userInfo.signature ?: "")

        return isSexChanged || isAreaChanged || isIdentityChanged || isBirthdayChanged || isSignatureChanged
    }

    /** 加载账号 */
    fun loadUser(userName: String) {
        viewModelScope.launch(Dispatchers.Main) {
            val user = EditTextUtils.runRequest(getApplication()) { sessionStore.fetchUser(userName) }
            // A failed request leaves the stored names untouched, but userNameData still receives
            // an empty string.
            if (user != null) {
                AppPreferences.userEntity.userName = user.userName
                AppPreferences.userEntity.modifyUserName = user.modifyUserName
            }

            userNameData.value = user?.userName ?: ""
        }
    }

    /** 更新用户信息 */
    fun updateUserInfo(
        sex: String,
        location: String,
        identity: String,
        birthday: String,
        introduction: String
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            val body = EditTextUtils.runRequest(getApplication()) {
                val request = UserInfoRequest().apply {
                    // Sex and identity are sent as codes mapped from their labels, while the other
                    // fields are sent as typed.
                    this.sex = UserInfoMapper.sexCode(sex)
                    this.region = location
                    this.birthday = birthday
                    this.identity = UserInfoMapper.identityCode(identity)
                    this.signature = introduction
                }
                sessionStore.updateUserInfo(request)
            }
            // With no response value, nothing is stored and saveResult stays unset.
            val value = body?.value ?: return@launch

            // The server's values are merged into the existing info, or into a new UserInfo, and
            // then assigned back so the preference is rewritten. Fields not listed keep their old
            // values.
            val userInfo = AppPreferences.userEntity.extraInfo
                ?: UserInfo()
            AppPreferences.userEntity.extraInfo = userInfo.apply {
                this.sex = value.sex
                this.region = value.region
                this.birthday = value.birthday
                this.identity = value.identity
                this.signature = value.signature
                this.userName = value.userName
            }
            saveResult.value = true
        }
    }

    /** 加载个人信息 */
    fun loadExtraInfo() {
        viewModelScope.launch(Dispatchers.Main) {
            val body =
                EditTextUtils.runRequest(getApplication()) { sessionStore.getUserInfo() }
            // On failure, both the stored info and userInfoData stay as they were.
            val value = body?.value ?: return@launch
            AppPreferences.userEntity.extraInfo = value
            userInfoData.value = value
        }
    }
    
    /** 更新 Profile */
    fun updateProfile(
        birthday: String,
        identity: String
    ) {
        profile.birthday =
            DateUtils2.parseDate(birthday)?.time ?: profile.birthday
        profile.career = UserInfoMapper.identityCode(identity)
        // These changes stay in memory, and no request is sent.
        profile.lastUpdateTime = System.currentTimeMillis()
    }

}
