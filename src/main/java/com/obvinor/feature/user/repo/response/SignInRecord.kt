/*
 * Maps the JSON key signDate, read as a Long, onto the property signTime.
 */
package com.obvinor.feature.user.repo.response

import com.google.gson.annotations.SerializedName

data class SignInRecord(
    @SerializedName("signDate")
    val signTime: Long = 0
)
