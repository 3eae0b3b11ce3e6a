/*
 * Read-only view of a wallpaper block, classified by its own Type and its content's Type.
 */
package com.obvinor.feature.wallpaper.repo.entity

interface IWallpaperBlock {

    val id: String?

    val title: String?

    val cover: String?

    val enabled: Boolean

    val index: Int

    val type: Type

    val contentType: Type

}
