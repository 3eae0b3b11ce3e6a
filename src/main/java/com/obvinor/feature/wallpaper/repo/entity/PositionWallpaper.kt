/*
 * Pairs a position string with a wallpaper URL.
 */
package com.obvinor.feature.wallpaper.repo.entity

data class PositionWallpaper(
    var position: String,
    var url: String,
)
