package com.obvinor.feature.user.repo.response

import com.google.gson.annotations.SerializedName

/**
 * Result of one VIP lottery draw: whether a reward was drawn, and its picture and description.
 */
data class VipRollReward(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("cover")
    val cover: String? = null,
    @SerializedName("description")
    val description: String? = null
)
