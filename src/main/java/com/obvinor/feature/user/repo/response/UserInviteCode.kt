/*
 * Holds one invitation code record that Gson fills from the JSON keys named in the SerializedName
 * annotations.
 */
package com.obvinor.feature.user.repo.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON leave their fields null, and isUsed
 * stays false.
 */
data class UserInviteCode(
    @SerializedName("Status")
    val status: String? = null,

    @SerializedName("InvitationCodeType")
    val invitationCodeType: Any? = null,
    @SerializedName("OthersUserId")
    val othersUserId: String? = null,
    @SerializedName("InvitationCodeTypeId")
    val invitationCodeTypeId: String? = null,
    @SerializedName("InvitationCodeDescription")
    val invitationCodeDescription: String? = null,
    @SerializedName("InvitationCodeId")
    val invitationCodeId: String? = null,
    @SerializedName("UserId")
    val userId: String? = null,
    @SerializedName("CreationTime")
    val creationTime: String? = null,
    @SerializedName("IsUsed")
    val isUsed: Boolean = false,
    @SerializedName("InvitationCodeName")
    val invitationCodeName: String? = null,
    @SerializedName("ExpireTime")
    val expireTime: String? = null,
    @SerializedName("LastModifyTime")
    val lastModifyTime: String? = null
)
