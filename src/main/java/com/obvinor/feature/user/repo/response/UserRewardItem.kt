/*
 * Carries one reward read from JSON by Gson: progress toward max, plus exchangeable and exchanged
 * flags.
 */
package com.obvinor.feature.user.repo.response

import com.google.gson.annotations.SerializedName

/**
 * Three fields lack defaults, so no no-argument constructor exists and Gson leaves absent keys
 * null, zero or false; exchanged alone stays mutable.
 */
data class UserRewardItem(
        @SerializedName("id")
        val id: String = "",
        @SerializedName("name")
        val name: String,
        @SerializedName("summary")
        val summary: String,
        @SerializedName("cover")
        val cover: String,
        @SerializedName("progress")
        val progress: Int = 0,
        @SerializedName("max")
        val max: Int = 0,
        @SerializedName("exchangeable")
        val exchangeable: Boolean = false,
        @SerializedName("exchanged")
        var exchanged: Boolean = false
)
