/*
 * Carries a reward exchange reply: a message, a success flag that is false when IsSuccess is
 * absent, and an optional exchange record.
 */
package com.obvinor.feature.user.repo.response

import com.google.gson.annotations.SerializedName

data class UserInviteExchangedRewardResult(
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("IsSuccess")
    val isSuccessful: Boolean = false,
    @SerializedName("UserInviteExchangedReward")
    val inviteChangedReward: UserInviteExchangedReward? = null
)
