package com.obvinor.feature.user.repo.response

import com.google.gson.annotations.SerializedName

/**
 * 奖励数据项
 */
data class UserInviteReward(
    /**
     * 名字
     */
    @SerializedName("Decription")
    val name: String? = null,
    /**
     * 奖励项目 id
     */
    @SerializedName("InvitationExchangeItemId")
    val userInvitationExchangeId: String? = null,
    /**
     * 需要的兑换值
     */
    @SerializedName("NeedInvitationCount")
    val needExchangeCount: Int = 0,
    /**
     * 图标地址
     */
    @SerializedName("Url")
    val url: String? = null,
    var hasExchange: Boolean = false
)
