/*
 * Another Gson shape for a reward, also carrying a list of reward strings and an optional id.
 */
package com.obvinor.feature.user.repo.response

import com.google.gson.annotations.SerializedName

/**
 * The JSON key max fills progress; as a plain class rather than a data class, instances compare by
 * identity, not by their fields.
 */
class UserRewardProgress(
        @SerializedName("name")
        val name: String,
        @SerializedName("max")
        val progress: Int,
        @SerializedName("exchanged")
        var exchanged: Boolean,
        @SerializedName("cover")
        val cover: String = "",
        @SerializedName("summary")
        val summary: String = "",
        @SerializedName("exchangeable")
        val exchangeable: Boolean = false,
        @SerializedName("id")
        val rewardId: String? = null,
        @SerializedName("rewardlist")
        val rewardInfo: Array<String> = arrayOf()
)
