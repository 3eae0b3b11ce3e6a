package listener

import com.obvinor.feature.wallpaper.repo.entity.IWallpaperBlock

/** Told when a block of the wallpaper library (a title, category, collection or cover) is tapped. */
interface OnBlockClickListener {
    fun onBlockClick(block: IWallpaperBlock)
}
