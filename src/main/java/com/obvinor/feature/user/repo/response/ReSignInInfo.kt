/*
 * Parsed record of one sign-in: its ids, the date as text, the streak of continuous days and the
 * reward; missing numbers read as 0.
 */
package com.obvinor.feature.user.repo.response

import com.google.gson.annotations.SerializedName

data class ReSignInInfo(
    @SerializedName("guidid")
    val id: String? = null,

    @SerializedName("userid")
    val userId: String? = null,

    @SerializedName("continuousSignDays")
    val continuousSignDays: Int = 0,

    @SerializedName("signDate")
    val signDate: String? = null,

    @SerializedName("reward")
    val reward: Int = 0
)
