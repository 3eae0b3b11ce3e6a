/*
 * Holds a user's VIP state from JSON: level, validity, expiry and next-get times as raw strings,
 * invitation codes left, active days and a list of rules.
 */
package com.obvinor.feature.user.repo.response

import com.google.gson.annotations.SerializedName

/**
 * With every parameter defaulted, Gson uses the generated no-argument constructor, so missing keys
 * keep these defaults; several JSON keys map to renamed properties, and only invitationCodeCount
 * and rollNum can change after parsing.
 */
data class UserVipInfo(
        @SerializedName("level")
        val level: Int = 0,
        @SerializedName("expireTime")
        val expireTime: String? = null,
        @SerializedName("isCanUpLevel")
        val isCanUpLevel: Boolean = false,
        @SerializedName("isValid")
        val isValid: Boolean = false,
        @SerializedName("resignTimes")
        val resignTimes: Int = 0,
        @SerializedName("nextGetTime")
        val nextGetTime: String? = null,
        @SerializedName("residualInvitationCodes")
        var invitationCodeCount: Int = 0,
        @SerializedName("vipActiveDays")
        val activeDays: Int = 0,
        @SerializedName("vipInfos")
        val vipRules: List<UserVipRule>? = null,
        @SerializedName("rollNum")
        var rollNum: Int = 0
)
