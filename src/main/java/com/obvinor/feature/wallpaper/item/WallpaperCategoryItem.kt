/*
 * Binds one grid cell that shows a wallpaper category's cover and title, and forwards a tap on the
 * cell to the block-click listener with that category. On each bind it reads the cover size from
 * resources into a shared Point and flattens line breaks in the title. It then applies the common
 * title style and loads the cover through Glide, scaled to that size and with rounded corners.
 */
package com.obvinor.feature.wallpaper.item

import android.graphics.Point
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.obvinor.feature.wallpaper.R
import com.obvinor.feature.wallpaper.databinding.WallpaperIndexItemBinding
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCategory
import com.obvinor.lib.gallery.loadScaled
import listener.OnBlockClickListener
import qe.ActivityHelper

class WallpaperCategoryItem(
    private val category: WallpaperCategory,
    onBlockClickListener: OnBlockClickListener,
) : DslAdapterItem() {
    init {
        itemLayoutId = R.layout.wallpaper_index_item
        // Passes the whole category object, the same one bound in onItemBind.
        itemClick = { onBlockClickListener.onBlockClick(category) }
    }

    override fun onItemBind(
        itemHolder: DslViewHolder,
        itemPosition: Int,
        adapterItem: DslAdapterItem,
        payloads: List<Any>
    ) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads)

        val binding = WallpaperIndexItemBinding.bind(itemHolder.itemView)

        // The cover is square: a 120px dimension, for example, gives a 120x120 request.
        with(coverSize) {
            x = itemHolder.itemView.resources.getDimensionPixelSize(
                R.dimen.wallpaper_cover_size
            )
            y = x
        }

        with(binding) {
            // Newlines become spaces so a multi-line title shows on one line, and a null title
            // leaves the text null.
            title.text = category.title?.replace(
                oldValue = "\n",
                newValue = " ",
                ignoreCase = false
            )

            ActivityHelper.applyTitleStyle(title)

            Glide.with(itemHolder.itemView)
                .loadScaled(
                category.cover,
                    coverSize.x,
                    coverSize.y,
                    100,
                )
                .transform(RoundedCorners(
                    itemHolder.itemView.resources.getDimensionPixelSize(
                        R.dimen.wallpaper_corner_radius
                    )
                ))
                .into(cover)
        }
    }

    companion object {
        /**
         * Shared by every WallpaperCategoryItem and overwritten on each bind with the same
         * resource value, so it holds no per-item state.
         */
        private val coverSize = Point()
    }
}
