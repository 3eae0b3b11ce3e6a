/*
 * Gson reply for a version check; any missing flag reads false, and a missing newAppUrl reads
 * null.
 */
package com.obvinor.feature.aid.repo.remote.entity

import com.google.gson.annotations.SerializedName

data class CheckAppVersion3Reply(
    @SerializedName("v3Disabled") val v3Disabled: Boolean = false,
    @SerializedName("v3AboutDisabled") val v3AboutDisabled: Boolean = false,
    @SerializedName("newAppUrl") val newAppUrl: String? = null
)
