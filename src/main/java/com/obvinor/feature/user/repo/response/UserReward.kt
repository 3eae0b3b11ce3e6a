package com.obvinor.feature.user.repo.response

import com.google.gson.annotations.SerializedName

/**
 * 奖励
 */
class UserReward(
    @SerializedName("process")
    val currentProgress: Int = 0,
    @SerializedName("max")
    val totalProgress: Int = 0,
    @SerializedName("rewards")
    val rewardProgress: List<UserRewardProgress>? = null,
    @SerializedName("exchanges")
    val exchangedList: List<UserRewardItem>? = null
)
