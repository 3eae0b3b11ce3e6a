package navigation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.obvinor.feature.wallpaper.R
import com.obvinor.feature.wallpaper.WallpaperActivityArgs
import com.obvinor.feature.wallpaper.repo.entity.Type
import com.obvinor.feature.wallpaper.ui.category.WallpaperCategoryFragmentArgs
import com.obvinor.feature.wallpaper.ui.collection.WallpaperCollectionFragmentArgs

/**
 * Directions of the wallpaper library: the categories, the collections of a category (all of them
 * for none), the special categories, and the wallpapers of a block.
 */
class WallpaperNavigation private constructor() {

    private data class Directions(override val actionId: Int, override val arguments: Bundle) :
        NavDirections

    fun toCategories(title: String): NavDirections =
        Directions(R.id.action_wallpaper_to_categories, WallpaperCategoryFragmentArgs(title).toBundle())

    fun toCollection(categoryId: String?, title: String): NavDirections =
        Directions(R.id.action_wallpaper_to_collection, WallpaperCollectionFragmentArgs(categoryId, title).toBundle())

    fun toSpecial(title: String): NavDirections =
        Directions(R.id.action_wallpaper_to_special, WallpaperCategoryFragmentArgs(title).toBundle())

    fun toWallpaper(id: String, title: String, cover: String?, type: Type): NavDirections =
        Directions(R.id.action_wallpaper_to_wallpaper, WallpaperActivityArgs(id, title, cover, type).toBundle())

    companion object {
        val instance = WallpaperNavigation()
    }
}

/** From a wallpaper of the list to its full-screen preview. */
object WallpaperListDirections {
    fun actionToWallpaper(): NavDirections = ActionOnlyNavDirections(R.id.action_wallpaper_list_to_preview)
}
