package com.obvinor.feature.user.repo.response

import com.google.gson.annotations.SerializedName

/**
 *
 *  serverId  : 用户在服务端唯一标识
 *
 */
data class User(
    @SerializedName("UserId")
    val serverId: String?,
    @SerializedName("UserName")
    val userName: String?,
    @SerializedName("Email")
    val email: String?,
    @SerializedName("PhoneNumber")
    val phonenum: String?,
    @SerializedName("Token")
    val token: String?,
    @SerializedName("Avatar")
    val avatar: String?,
    @SerializedName("IsModifyUserName")
    val modifyUserName: Boolean = true,
    @SerializedName("ContinuousSignDays")
    val continuousSignDays: Int = 0,
    @SerializedName("QqOpenId")
    val qqOpenid: String?,
    @SerializedName("QqNickName")
    val qqName: String?,
    @SerializedName("BilibiliOpenId")
    val bilibiliOpenid: String?,
    @SerializedName("BilibiliNickName")
    val bilibiliName: String?,
    @SerializedName("WxOpenId")
    val wxOpenid: String?,
    @SerializedName("WxNickName")
    val wxName: String?,
    @SerializedName("WbOpenId")
    val wbOpenid: String?,
    @SerializedName("Enable")
    val enable: Boolean = true,
    @SerializedName("IsSign")
    val signed: Boolean = false,
    @SerializedName("IsModifyPassWord")
    val isModifyPswd: Boolean = false
)
