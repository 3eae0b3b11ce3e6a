/*
 * Wallpaper record that Gson fills from server JSON and that @Parcelize makes Parcelable, so it
 * can be placed in a Bundle or Intent.
 */
package com.obvinor.feature.wallpaper.repo.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * Only creationTime has a default, so every other property must be supplied when constructing a
 * Wallpaper in code.
 */
@Parcelize
data class Wallpaper(
    @SerializedName("WallpaperId")
    var id: String?,
    @SerializedName("Title")
    var title: String?,
    @SerializedName("Description")
    var description: String?,
    @SerializedName("Url")
    var url: String?,
    @SerializedName("Index")
    var index: Int,
    @SerializedName("Usages")
    var usages: Long,
    @SerializedName("Favourites")
    var favourites: Long,
    @SerializedName("Blocked")
    var isBlocked: Boolean,
    @SerializedName("CreationTime")
    var creationTime: Date? = null,
    @SerializedName("Tags")
    var tags: List<String>?,
) : Parcelable
