/*
 * Gson maps the JSON of a show entry onto this model. Text fields default to null, weekday and
 * status default to 0, and isSubscribable defaults to false, so any key missing from the JSON
 * keeps its default.
 */
package com.obvinor.feature.user.repo.response

import com.google.gson.annotations.SerializedName

data class BangumiInformation(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("cover")
    val cover: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("weekday")
    val weekday: Int = 0,
    @SerializedName("playtime")
    val playtime: String? = null,
    @SerializedName("isSubscribable")
    val isSubscribable: Boolean = false,
    @SerializedName("episode")
    val episode: String? = null,
    @SerializedName("status")
    val status: Int = 0
)
