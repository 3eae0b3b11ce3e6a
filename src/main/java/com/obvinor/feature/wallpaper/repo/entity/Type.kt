/*
 * Kinds that an IWallpaperBlock reports through its type and contentType.
 */
package com.obvinor.feature.wallpaper.repo.entity

enum class Type {
    TITLE,
    CATEGORY,
    COLLECTION,
    SPECIAL,
    WALLPAPER,
}
