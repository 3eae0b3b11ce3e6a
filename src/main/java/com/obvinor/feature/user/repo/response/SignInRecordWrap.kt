/*
 * Maps a sign-in log response from Gson into one value object.
 */
package com.obvinor.feature.user.repo.response

import com.google.gson.annotations.SerializedName

/**
 * The JSON key registrationDate fills registerTime, and signRecords stays null when signLogs is
 * absent.
 */
data class SignInRecordWrap(
    @SerializedName("startTime")
    val startTime: Long = 0,
    @SerializedName("endTime")
    val endTime: Long = 0,
    @SerializedName("registrationDate")
    val registerTime: Long = 0,
    @SerializedName("signLogs")
    val signRecords: List<SignInRecord>? = null
)
