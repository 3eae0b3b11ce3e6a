/*
 * Parcelable title block of the wallpaper list. Its index and cover keep their defaults unless
 * changed from inside this class.
 */
package com.obvinor.feature.wallpaper.repo.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WallpaperTitle(
    override val id: String?,
    override val title: String,
    override val contentType: Type
) : IWallpaperBlock, Parcelable {

    /**
     * Computed getter, so the TITLE type is never stored or parcelled.
     */
    override val type: Type get() = Type.TITLE

    override val enabled: Boolean = true
    override var index: Int = 0
        private set
    override var cover: String? = null
        private set

}
