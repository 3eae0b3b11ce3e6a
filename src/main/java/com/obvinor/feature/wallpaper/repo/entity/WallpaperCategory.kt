/*
 * Gson fills this parcelable category from JSON keys such as "WallpaperCategoryId", and other code
 * reads it through IWallpaperBlock. The isSpecial flag drives both its block type and its content
 * type. The Blocked flag is turned around into enabled. Its nested collections arrive wrapped in
 * WallpaperCollectionWrapper items.
 */
package com.obvinor.feature.wallpaper.repo.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class WallpaperCategory(
    @SerializedName("WallpaperCategoryId")
    override var id: String? = null,

    @SerializedName("Name")
    override var title: String? = null,

    @SerializedName("Url")
    override var cover: String? = null,

    @SerializedName("Index")
    override var index: Int = 0,

    @SerializedName("Blocked")
    val isBlocked: Boolean = false,

    @SerializedName("IsSpecial")
    val isSpecial: Boolean = false,

    @SerializedName("IsShownTop")
    val isShownTop: Boolean = false,

    @SerializedName("CreationTime")
    val creationTime: Date? = null,

    @SerializedName("Tags")
    val tags: List<String> = mutableListOf(),

    @SerializedName("WallpaperCategoryCollectionItems")
    val collections: List<WallpaperCollectionWrapper> = mutableListOf()
) : IWallpaperBlock, Parcelable {

    /**
     * A special category reports WALLPAPER content, and an ordinary one reports COLLECTION, so
     * isSpecial = false gives COLLECTION.
     */
    override val contentType: Type
        get() = if (isSpecial) Type.WALLPAPER else Type.COLLECTION

    /**
     * This is worked out from Blocked on each read, so Blocked = true gives enabled = false.
     */
    override val enabled: Boolean
        get() = !isBlocked

    /**
     * When isSpecial = true, this is SPECIAL; when it is false, this is CATEGORY.
     */
    override val type: Type
        get() = if (isSpecial) Type.SPECIAL else Type.CATEGORY
}
