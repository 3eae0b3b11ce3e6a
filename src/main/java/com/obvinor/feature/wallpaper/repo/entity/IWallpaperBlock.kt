package com.obvinor.feature.wallpaper.repo.entity

interface IWallpaperBlock {

    fun getId(): String?

    fun getTitle(): String?

    fun getCover(): String?

    fun getEnabled(): Boolean

    fun getIndex(): Int

    /**
     * The row's own kind, which is separate from the kind of content it holds.
     */
    fun getType(): Type

    fun getContentType(): Type

}
