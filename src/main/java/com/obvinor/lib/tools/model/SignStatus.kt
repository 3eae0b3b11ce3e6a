package com.obvinor.lib.tools.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All fields have defaults, so missing JSON keys leave 0 days and not signed.
 */
@Keep
data class SignStatus(
    @SerializedName("ContinuousSignDays") val continuousSignDays: Int = 0,
    @SerializedName("IsSign") val isSign: Boolean = false
)
