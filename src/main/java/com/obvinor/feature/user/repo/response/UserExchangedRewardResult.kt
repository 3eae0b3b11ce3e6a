/*
 * Gson-mapped outcome of a reward exchange request, in which success is the only mutable field.
 */
package com.obvinor.feature.user.repo.response

import com.google.gson.annotations.SerializedName

data class UserExchangedRewardResult(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("success")
    var success: Boolean = false,
    @SerializedName("message")
    val message: String? = null
)
