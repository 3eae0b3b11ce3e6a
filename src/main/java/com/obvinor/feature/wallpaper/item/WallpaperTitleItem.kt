/*
 * Binds a section heading that asks for 3 spans, writes the WallpaperTitle's text into the
 * wallpaper_title view and forwards a tap to the block-click listener with that title.
 */
package com.obvinor.feature.wallpaper.item

import android.widget.TextView
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.obvinor.feature.wallpaper.R
import com.obvinor.feature.wallpaper.repo.entity.WallpaperTitle
import listener.OnBlockClickListener

class WallpaperTitleItem(
    private val title: WallpaperTitle,
    onBlockClickListener: OnBlockClickListener,
) : DslAdapterItem() {
    init {
        itemSpanCount = 3
        itemLayoutId = R.layout.wallpaper_index_title_item
        itemClick = { onBlockClickListener.onBlockClick(title) }
    }

    override fun onItemBind(
        itemHolder: DslViewHolder,
        itemPosition: Int,
        adapterItem: DslAdapterItem,
        payloads: List<Any>
    ) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads)

        // The !! throws if the bound layout has no wallpaper_title view.
        itemHolder.itemView.findViewById<TextView>(
            R.id.wallpaper_title
        )!!.text = title.title
    }
}
