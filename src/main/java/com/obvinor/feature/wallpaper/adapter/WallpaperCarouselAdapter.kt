/*
 * Shows category covers in a banner and reports taps through the supplied listener. When the
 * adapter is attached, it computes one card size from the screen width minus the RecyclerView's
 * horizontal padding, with a height of half that width. Each holder then loads its thumbnail at
 * that size. A click listener is set only when the whole load chain runs without throwing.
 */
package com.obvinor.feature.wallpaper.adapter

import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.obvinor.feature.wallpaper.R
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCategory
import com.obvinor.lib.gallery.GalleryLoader
import com.youth.banner.adapter.BannerAdapter
import listener.OnBlockClickListener
import kotlin.math.roundToInt

internal class WallpaperCarouselAdapter(
    categories: List<WallpaperCategory>,
    private val onBlockClickListener: OnBlockClickListener
) : BannerAdapter<WallpaperCategory, WallpaperCarouselAdapter.WallpaperCarouselViewHolder>(categories) {

    companion object {
        const val HALF_RATIO = 0.5F
        /**
         * This Point lives in the companion object, so every adapter instance shares it, and the
         * most recent attach overwrites it. It stays 0×0 until some adapter has been attached.
         */
        private val cardSize = Point()
    }

    override fun onBindView(holder: WallpaperCarouselViewHolder, data: WallpaperCategory, position: Int, size: Int) {
        val wallpaperCategory = getData(position)
        holder.bindCover(wallpaperCategory)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): WallpaperCarouselViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.wallpaper_carousel_item, parent, false)
        return WallpaperCarouselViewHolder(view)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val metrics = recyclerView.resources.displayMetrics
        cardSize.x = metrics.widthPixels - recyclerView.paddingLeft - recyclerView.paddingRight
        // For example, a display width of 1080 px with 24 px padding on each side gives x = 1032
        // and y = 516.
        cardSize.y = (cardSize.x * HALF_RATIO).roundToInt()
    }

    inner class WallpaperCarouselViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindCover(data: WallpaperCategory) {
            // If building or starting the load throws, for example through the !! on a missing
            // cover view, the error is swallowed. The item is then left without a click listener.
            runCatching {
                GalleryLoader
                    .loadThumbnail(Glide.with(itemView), data.cover, cardSize.x, cardSize.y, 100)
                    .transform(RoundedCorners(itemView.resources.getDimensionPixelSize(R.dimen.wallpaper_corner_radius)))
                    .into(itemView.findViewById<ImageView>(R.id.wallpaper_cover)!!)
            }.onSuccess {
                itemView.setOnClickListener {
                    onBlockClickListener.onBlockClick(data)
                }
            }
        }
    }
}
