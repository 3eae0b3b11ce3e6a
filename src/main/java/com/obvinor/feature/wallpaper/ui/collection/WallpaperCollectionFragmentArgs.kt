package com.obvinor.feature.wallpaper.ui.collection

import android.os.Bundle
import androidx.navigation.NavArgs

/** The category whose collections are listed (null: all collections) and the screen's title. */
data class WallpaperCollectionFragmentArgs(
    val categoryId: String?,
    val title: String
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putString("categoryId", categoryId)
        putString("title", title)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WallpaperCollectionFragmentArgs {
            bundle.setClassLoader(WallpaperCollectionFragmentArgs::class.java.classLoader)
            val title = requireNotNull(bundle.getString("title")) { "Required argument \"title\" is missing" }
            return WallpaperCollectionFragmentArgs(bundle.getString("categoryId"), title)
        }
    }
}
