/*
 * Holds one invitation exchange record from Gson; invitationCount is 0 when its key is absent, and
 * the items field is kept as a raw string.
 */
package com.obvinor.feature.user.repo.response

import com.google.gson.annotations.SerializedName

data class UserInviteExchangedReward(

    @SerializedName("UserInvitationExchangeId")
    val userInvitationExchangeId: String? = null,

    @SerializedName("InvitationCount")
    val invitationCount: Int = 0,

    @SerializedName("InvitationExchangeItemsToJson")
    val invitationExchangeItemsToJson: String? = null
)
