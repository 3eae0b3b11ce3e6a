package com.obvinor.feature.user.repo.response

import com.google.gson.annotations.SerializedName

/**
 * Result of claiming the VIP welfare: whether it was given, and the server's message about it.
 */
data class VipWelfare(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("message")
    val message: String? = null
)
