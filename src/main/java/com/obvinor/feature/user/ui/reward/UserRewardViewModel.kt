/*
 * Loads the user's reward and exchanges a reward by id. Each request runs in viewModelScope
 * through EditTextUtils.request, and only non-null results are published to LiveData that a screen
 * observes. token mirrors the login token held in AppPreferences.
 */
package com.obvinor.feature.user.ui.reward

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obvinor.feature.user.base.BaseViewModel
import com.obvinor.feature.user.repo.response.UserExchangedRewardResult
import com.obvinor.feature.user.repo.response.UserReward
import kotlinx.coroutines.launch
import account.AppPreferences
import feature.FeatureToggle
import util.EditTextUtils

class UserRewardViewModel(application: Application) : BaseViewModel(application) {
    val token: LiveData<String?> = AppPreferences.userEntity.liveToken
    val reward = MutableLiveData<UserReward>()
    val exchangeResult = MutableLiveData<UserExchangedRewardResult>()

    fun fetchReward() {
        viewModelScope.launch {
            EditTextUtils.request(getApplication()) {
                sessionStore.fetchReward()
            }?.let {
                reward.value = it
            }
        }
    }

    fun exchangeReward(rewardId: String) {
        viewModelScope.launch {
            EditTextUtils.request(getApplication()) {
                sessionStore.exchangeReward(rewardId = rewardId)
            }?.value?.let {
                // success is worked out here from the response rather than read from it. For
                // example, exchanging "r1" and getting back id "r1" gives true, while any other
                // returned id gives false.
                it.success = rewardId == it.id
                exchangeResult.value = it
                FeatureToggle.refresh()
            }
        }
    }
}
