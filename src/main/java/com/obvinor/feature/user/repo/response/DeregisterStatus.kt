/*
 * Defines the status codes 0, 1 and 4 and a Gson model whose numeric fields default to 0 and whose
 * text fields default to empty strings.
 */
package com.obvinor.feature.user.repo.response

import com.google.gson.annotations.SerializedName

const val DEREGISTER_STATUS_IDLE = 0

const val DEREGISTER_STATUS_SUBMITTED = 1

const val DEREGISTER_STATUS_REJECTED = 4

data class DeregisterStatus(
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("surplusDay")
    val surplusDay: Int = 0,
    @SerializedName("nickname")
    val nickname: String = "",
    @SerializedName("rejectReason")
    val rejectReason: String = "",
    @SerializedName("reason")
    val reason: String = ""
)
