/*
 * Gson-mapped status holding one flag, which defaults to false when absent.
 */
package com.obvinor.feature.user.repo.response

import com.google.gson.annotations.SerializedName

data class TeenModeStatus(
    @SerializedName("flag")
    val flag: Boolean = false,
)
