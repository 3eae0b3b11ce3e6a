/*
 * Gson-mapped reply carrying a user id and a token, which default to 0 and empty.
 */
package com.obvinor.feature.user.repo.pojo

import com.google.gson.annotations.SerializedName

data class WebsiteLoginReply(
    @SerializedName("userId")
    val userId: Long = 0L,

    @SerializedName("token")
    val token: String = "",
)
