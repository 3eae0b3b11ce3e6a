/*
 * Loads VIP data through sessionStore and publishes each result on its own LiveData. Every request
 * runs in a coroutine on viewModelScope, so none of them outlives the view model. VIP info is
 * stored in AppPreferences and vipInfoLiveData follows that store. Code therefore updates it by
 * writing AppPreferences.store().vipInfo rather than setting the LiveData. After a successful roll
 * or an invite-code fetch, the cached VIP info is counted down locally and written back to the
 * store.
 */
package com.obvinor.feature.user.ui.vip_center

import account.AppPreferences
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.chibatching.kotpref.livedata.asLiveData
import com.obvinor.feature.user.base.BaseViewModel
import com.obvinor.feature.user.repo.entity.UserEntity
import com.obvinor.feature.user.repo.response.UserInviteCode
import com.obvinor.feature.user.repo.response.VipRollReward
import com.obvinor.feature.user.repo.response.VipWelfare
import kotlinx.coroutines.launch
import util.EditTextUtils

class VipCenterViewModel(application: Application) : BaseViewModel(application) {

    // Set while an invite-code request is in flight.
    private var fetching = false

    // Follows the stored user's VIP info.
    val vipInfoLiveData by lazy { AppPreferences.store().asLiveData(UserEntity::vipInfo) }
    /**
     * Holds result.value from a daily claim; it is set only when the request returns non-null.
     */
    val claimResultLiveData = MutableLiveData<Boolean>()
    val inviteCodeLiveData = MutableLiveData<UserInviteCode>()
    val rollRewardLiveData = MutableLiveData<VipRollReward>()
    val welfareLiveData = MutableLiveData<VipWelfare>()

    fun fetchRollReward() {
        viewModelScope.launch {
            val response = EditTextUtils.safeRequestWithError(
                getApplication(),
                block = { sessionStore.rollReward() },
                onError = { _, _ ->
                    rollRewardLiveData.value = null
                    true
                }
            )
            // A null response ends the coroutine here, so rollRewardLiveData keeps any value that
            // onError set.
            response ?: return@launch
            val reward = response.value
            rollRewardLiveData.value = reward
            // Only a successful roll spends one: rollNum 3 becomes 2. Storing the object back then
            // refreshes vipInfoLiveData.
            if (reward != null && reward.success) {
                vipInfoLiveData.value?.let {
                    it.rollNum = it.rollNum - 1
                    it.rollNum = it.rollNum
                    AppPreferences.store().vipInfo = it
                }
            }
        }
    }

    fun fetchVipInfo() {
        viewModelScope.launch {
            val info = EditTextUtils.safeRequest(getApplication(), block = {
                sessionStore.vipInfo()
            })
            // A null result or one equal to the current value leaves the store untouched.
            if (null == info || info == vipInfoLiveData.value) {
                return@launch
            }
            AppPreferences.store().vipInfo = info
        }
    }

    fun fetchInviteCode() {
        // Stops overlapping requests; the flag is cleared once the request returns, whether or not
        // it yielded a value.
        if (fetching) {
            return
        }
        fetching = true
        viewModelScope.launch {
            val response = EditTextUtils.safeRequest(getApplication(), block = {
                sessionStore.inviteCode("Vip")
            })
            fetching = false
            response ?: return@launch
            inviteCodeLiveData.value = response.value
            // Each fetched code lowers invitationCodeCount by one in the stored VIP info, for
            // example from 5 to 4.
            vipInfoLiveData.value?.let {
                it.invitationCodeCount = it.invitationCodeCount - 1
                it.invitationCodeCount = it.invitationCodeCount
                AppPreferences.store().vipInfo = it
            }
        }
    }

    fun claimDailyReward() {
        viewModelScope.launch {
            val result = EditTextUtils.safeRequest(getApplication(), block = { sessionStore.claimReward() })
            result ?: return@launch
            claimResultLiveData.value = result.value
        }
    }

    fun fetchWelfare() {
        viewModelScope.launch {
            val welfare = EditTextUtils.safeRequestWithError(
                getApplication(),
                block = { sessionStore.welfare() },
                onError = { code, _ ->
                    if (268 == code) {
                        welfareLiveData.value = VipWelfare(false)
                    } else {
                        welfareLiveData.value = null
                    }
                    true
                }
            )
            welfare ?: return@launch
            welfareLiveData.value = welfare.value
        }
    }
}
