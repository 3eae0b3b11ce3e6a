/*
 * Holds the user's current sign-in state, decoded by Gson from capitalized JSON keys.
 */
package com.obvinor.feature.user.repo.response

import com.google.gson.annotations.SerializedName

data class SignInStatus(
    @SerializedName("ContinuousSignDays")
    val continuousSignDays: Int = 0,
    @SerializedName("IsSign")
    val isSign: Boolean = false
)
