/*
 * Carries a required, non-null title argument for the wallpaper category screen and converts it to
 * and from a Bundle or a SavedStateHandle under the same "title" key. The to methods write that
 * key, and the from factories read it back. Those factories throw IllegalArgumentException when
 * the key is absent or maps to null, so every instance they build has a title.
 */
package com.obvinor.feature.wallpaper.ui.category

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class WallpaperCategoryFragmentArgs(
    val title: String
) : NavArgs {
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putString("title", this.title)
        return __result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result.set("title", this.title)
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(__bundle: Bundle): WallpaperCategoryFragmentArgs {
            // Sets the bundle's class loader to this class's loader before reading, so any
            // parcelled values in it resolve against the app's classes.
            __bundle.setClassLoader(WallpaperCategoryFragmentArgs::class.java.classLoader)
            val title : String?
            if (__bundle.containsKey("title")) {
                title = __bundle.getString("title")
                // containsKey alone is not enough, because a key stored with an explicit null
                // passes it; this second check turns that case into an error.
                if (title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            return WallpaperCategoryFragmentArgs(title)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                WallpaperCategoryFragmentArgs {
            val title : String?
            if (savedStateHandle.contains("title")) {
                title = savedStateHandle["title"]
                if (title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            return WallpaperCategoryFragmentArgs(title)
        }
    }
}
