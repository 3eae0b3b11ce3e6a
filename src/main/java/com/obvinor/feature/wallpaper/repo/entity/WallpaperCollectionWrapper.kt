/*
 * This holds the collection nested under each "WallpaperCategoryCollectionItems" entry, and that
 * collection may be null.
 */
package com.obvinor.feature.wallpaper.repo.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class WallpaperCollectionWrapper(
    @SerializedName("WallpaperCollection")
    var collection: WallpaperCollection?
) : Parcelable
