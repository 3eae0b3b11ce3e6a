/*
 * Maps a chapter from JSON onto Kotlin properties whose names differ from the wire keys. For
 * example, "storiesId" maps to storyId, "name" to title and "sensitivity" to love. Only id has no
 * default value.
 */
package com.obvinor.feature.story.repo.remote.entity

import com.google.gson.annotations.SerializedName

data class Chapter(
        @SerializedName("id")
        val id: Int,
        @SerializedName("storiesId")
        val storyId: Int = 0,
        @SerializedName("name")
        var title: String = "",
        @SerializedName("subTitle")
        var subtitle: String = "",
        @SerializedName("cover")
        var cover: String = "",
        @SerializedName("content")
        var content: String = "",
        @SerializedName("sensitivity")
        var love: Int = 0,
        @SerializedName("coin")
        var coin: Int = 0,
        @SerializedName("unlocked")
        var unlocked: Boolean = false,
        @SerializedName("preChaptersList")
        val preChapters: List<PreChapter>? = null,
) {
    /**
     * Holds a shorter summary of an earlier chapter: only its id, title, cover and unlocked state.
     */
    data class PreChapter(
            @SerializedName("id")
            val id: Int,
            @SerializedName("name")
            var title: String = "",
            @SerializedName("cover")
            var cover: String = "",
            @SerializedName("unlocked")
            var unlocked: Boolean = false,
    )
}
