/*
 * Gson fills this parcelable collection from JSON keys such as "WallpaperCollectionId", and other
 * code reads it through IWallpaperBlock. Unlike a category, its type and content type stay the
 * same whatever the data holds. Its enabled value is the inverse of Blocked.
 */
package com.obvinor.feature.wallpaper.repo.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class WallpaperCollection(
    @SerializedName("WallpaperCollectionId")
    override var id: String? = null,

    @SerializedName("Name")
    override var title: String? = null,

    @SerializedName("Description")
    val description: String? = null,

    @SerializedName("Url")
    override val cover: String? = null,

    @SerializedName("Blocked")
    val isBlocked: Boolean = false,

    @SerializedName("Index")
    override var index: Int = 0,

    @SerializedName("CreationTime")
    var creationTime: Date? = null,

    @SerializedName("Tags")
    var tags: List<String>? = null
) : IWallpaperBlock, Parcelable {

    /**
     * This is always WALLPAPER, whatever the fields contain.
     */
    override val contentType: Type
        get() = Type.WALLPAPER

    override val enabled: Boolean
        get() = !isBlocked

    override val type: Type
        get() = Type.COLLECTION
}
