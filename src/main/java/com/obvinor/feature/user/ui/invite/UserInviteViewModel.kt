/*
 * Holds the invite screen's state as LiveData and fills it from sessionStore calls run in
 * viewModelScope, each wrapped by EditTextUtils.executeRequest. loadRewards fetches the reward
 * rows, then the user's exchanged record, and only then publishes both through
 * applyExchangedRewards, which flags and reorders the rows. Invite codes can be requested only
 * after loadInviteCount has stored a positive count. A null response or null payload from any call
 * leaves the LiveData untouched.
 */
package com.obvinor.feature.user.ui.invite

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obvinor.feature.user.base.BaseViewModel
import com.obvinor.feature.user.repo.response.UserInviteCode
import com.obvinor.feature.user.repo.response.UserInviteExchangedReward
import com.obvinor.feature.user.repo.response.UserInviteExchangedRewardResult
import com.obvinor.feature.user.repo.response.UserInviteReward
import kotlinx.coroutines.launch
import util.EditTextUtils
import utils.JsonUtils
import java.util.Collections

class UserInviteViewModel(application: Application) : BaseViewModel(application) {
    val inviteCount = MutableLiveData<Int>()
    val inviteCode = MutableLiveData<UserInviteCode>()
    val rewardList = MutableLiveData<List<UserInviteReward>>()
    val exchangedReward = MutableLiveData<UserInviteExchangedReward>()
    val exchangeResult = MutableLiveData<UserInviteExchangedRewardResult>()

    /**
     * Set while a code request is in flight so repeated calls do not start a second one; it is
     * cleared after the response whether or not that response succeeded.
     */
    private var requestingInviteCode = false

    fun requestInviteCode() {
        // A count not loaded yet counts as 0, so no request is made. This snapshot is also what
        // gets decremented later: 3 becomes 2 even if inviteCount changed in the meantime.
        val currentCount = inviteCount.value ?: 0
        if (!requestingInviteCode && currentCount > 0) {
            requestingInviteCode = true

            viewModelScope.launch {
                val response = EditTextUtils.executeRequest(getApplication()) {
                    sessionStore.call()
                }

                requestingInviteCode = false

                if (response != null && response.value != null) {
                    inviteCount.value = currentCount - 1
                    inviteCode.value = response.value
                }
            }
        }
    }

    internal fun applyExchangedRewards(allReward: List<UserInviteReward>?, userReward: UserInviteExchangedReward?) {
        if (!allReward.isNullOrEmpty() && userReward != null) {
            // The exchanged ids arrive as a JSON array of strings; if parsing yields null, every
            // reward is marked not exchanged.
            val json = JsonUtils.shared.parseList(
                userReward.invitationExchangeItemsToJson,
                String::class.java
            )

            for (reward in allReward) {
                reward.hasExchange = json != null && json.contains(reward.userInvitationExchangeId)
            }

            // Sorts the caller's list in place. The sort is stable, so A (open), B (done), C
            // (done) becomes B, C, A, keeping the original order inside each group.
            Collections.sort(allReward) { reward1, reward2 ->
                compareRewards(reward1, reward2)
            }

            // Both values are published together, and only when the list is non-empty and
            // userReward is present.
            rewardList.setValue(allReward)
            exchangedReward.setValue(userReward)
        }
    }

    // Rewards not yet exchanged are ordered after exchanged ones
    private fun compareRewards(reward1: UserInviteReward, reward2: UserInviteReward): Int {
        val value1 = if (reward1.hasExchange) 0 else 1
        val value2 = if (reward2.hasExchange) 0 else 1

        // The result can only be -1, 0 or 1, so the subtraction cannot overflow.
        return value1 - value2
    }

    fun loadRewards() {
        viewModelScope.launch {
            val response = EditTextUtils.executeRequest(getApplication()) {
                sessionStore.fetchRewards()
            }

            if (response != null && response.rows != null) {
                // The exchanged record is fetched only after the reward rows arrive, so the two
                // are applied as a pair.
                loadExchangedReward(response.rows)
            }
        }
    }

    fun exchangeReward(exchangeId: String?) {
        // A null or empty id makes no request and leaves exchangeResult unchanged.
        if (exchangeId.isNullOrEmpty()) {
            return
        }

        viewModelScope.launch {
            val response = EditTextUtils.executeRequest(getApplication()) {
                sessionStore.exchangeInviteReward(exchangeId)
            }

            if (response != null && response.value != null) {
                // This does not update rewardList or exchangedReward.
                exchangeResult.value = response.value
            }
        }
    }

    fun loadInviteCount() {
        viewModelScope.launch {
            val response = EditTextUtils.executeRequest(getApplication()) {
                sessionStore.callCount()
            }

            if (response != null && response.value != null) {
                // This count gates requestInviteCode, which does nothing while the count is
                // missing or zero.
                inviteCount.value = response.value
            }
        }
    }

    private fun loadExchangedReward(rewards: List<UserInviteReward>?) {
        viewModelScope.launch {
            val response = EditTextUtils.executeRequest(getApplication()) {
                sessionStore.fetchExchangedReward()
            }

            if (response != null && response.value != null) {
                applyExchangedRewards(rewards, response.value)
            }
        }
    }

}
