/*
 * Shows mall banner images in a Banner carousel and reports taps to the listener. onCreateHolder
 * gives each page a full-size, center-cropped ImageView. onBindView loads the item's image into
 * that view at the fixed size from the constructor. replaceBanners swaps the contents of the list
 * the adapter was built with.
 */
package com.obvinor.mimikkoui.commercial.adapter

import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obvinor.lib.gallery.loadImage
import com.youth.banner.adapter.BannerAdapter
import kg.BannerItem

class MallBannerAdapter(
    val banners: MutableList<BannerItem> = mutableListOf(),
    width: Int, height: Int,
    val listener: MallBannerClickListener
) : BannerAdapter<BannerItem, MallBannerAdapter.BannerViewHolder>(banners) {

    /**
     * Fixed width and height passed to loadImage for every page, so each banner image is requested
     * at the same size.
     */
    val viewSize = Point(width, height)

    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface MallBannerClickListener {
        fun onBannerClick(adapter: MallBannerAdapter, data: BannerItem, position: Int)
    }

    override fun onBindView(holder: BannerViewHolder, data: BannerItem, position: Int, size: Int) {
        Glide.with(holder.itemView)
            .loadImage(data.imageUrl, viewSize.x, viewSize.y)
            .centerCrop()
            .into(holder.itemView as ImageView)
        (holder.itemView as ImageView).contentDescription = data.title
        // The listener is set again on each bind, so a recycled view reports the item it currently
        // shows.
        holder.itemView.setOnClickListener {
            // getRealPosition turns the carousel's page position into the item's index in the data
            // list, which can differ when the banner loops.
            listener.onBannerClick(this@MallBannerAdapter, data, getRealPosition(position))
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        return BannerViewHolder(ImageView(parent.context).apply {
            // onBindView casts itemView to ImageView, so
            // the holder must wrap a plain ImageView.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
        })
    }

    /**
     * The adapter must have been built with this same list for the change to show;
     * notifyDataSetChanged then redraws all pages.
     */
    fun replaceBanners(vararg data: BannerItem) {
        banners.clear()
        banners.addAll(data)
        notifyDataSetChanged()
    }
}
