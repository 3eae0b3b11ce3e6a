/*
 * Binds one grid cell for a wallpaper collection, using the same layout as the category cells, and
 * forwards a tap to the block-click listener with the collection. Each bind sizes a square cover
 * from resources, turns newlines in the title into spaces, styles the title and loads the cover
 * through Glide with rounded corners.
 */
package com.obvinor.feature.wallpaper.item

import android.graphics.Point
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.obvinor.feature.wallpaper.R
import com.obvinor.feature.wallpaper.databinding.WallpaperIndexItemBinding
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCollection
import com.obvinor.lib.gallery.loadScaled
import listener.OnBlockClickListener
import qe.ActivityHelper

class WallpaperCollectionItem(
    private val collection: WallpaperCollection,
    onBlockClickListener: OnBlockClickListener,
) : DslAdapterItem() {
    init {
        itemLayoutId = R.layout.wallpaper_index_item
        // The listener receives the collection object itself.
        itemClick = { onBlockClickListener.onBlockClick(collection) }
    }

    override fun onItemBind(
        itemHolder: DslViewHolder,
        itemPosition: Int,
        adapterItem: DslAdapterItem,
        payloads: List<Any>
    ) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads)

        val binding = WallpaperIndexItemBinding.bind(itemHolder.itemView)

        // Width and height both take the wallpaper_cover_size dimension, so the request is square.
        with(coverSize) {
            x = itemHolder.itemView.resources.getDimensionPixelSize(
                R.dimen.wallpaper_cover_size
            )
            y = x
        }

        with(binding) {
            // A null title stays null, and any "\n" becomes a single space.
            title.text = collection.title?.replace(
                oldValue = "\n",
                newValue = " ",
                ignoreCase = false
            )

            ActivityHelper.applyTitleStyle(title)

            Glide.with(itemHolder.itemView).loadScaled(
                collection.cover,
                coverSize.x,
                coverSize.y,
                100,
            ).transform(
                RoundedCorners(
                    itemHolder.itemView.resources.getDimensionPixelSize(
                        R.dimen.wallpaper_corner_radius
                    )
                )
            ).into(cover)
        }
    }

    companion object {
        /**
         * Shared by all WallpaperCollectionItem instances, separate from WallpaperCategoryItem's
         * Point, and rewritten with the same value on every bind.
         */
        private val coverSize = Point()
    }
}
