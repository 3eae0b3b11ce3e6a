/*
 * Shows full-screen splash banners in a Banner carousel and sends taps to the listener. The
 * activity is read only once, at construction, to measure the display. That size is then used for
 * every image load in onBindView. Pages are plain ImageViews made in onCreateHolder.
 * replaceBanners refills the list and hands it to setDatas.
 */
package com.obvinor.mimikkoui.commercial.adapter

import android.app.Activity
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obvinor.lib.gallery.loadImage
import com.youth.banner.adapter.BannerAdapter
import kg.BannerItem

class SplashBannerAdapter(
    activity: Activity,
    val banners: MutableList<BannerItem> = mutableListOf(),
    val listener: SplashBannerClickListener
) : BannerAdapter<BannerItem, SplashBannerAdapter.BannerViewHolder>(banners) {

    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface SplashBannerClickListener {
        fun onSplashBannerClick(adapter: SplashBannerAdapter, data: BannerItem, position: Int)
    }

    /**
     * getRealSize fills this Point with the whole display size, including system bars, so splash
     * images are loaded at full-screen resolution. It is measured once, so a later rotation does
     * not change it.
     */
    val viewSize = Point().apply {
        activity.windowManager.defaultDisplay.getRealSize(this)
    }

    /**
     * Uses the same bind steps as the mall banner, but with the screen-sized viewSize instead of a
     * size passed in.
     */
    override fun onBindView(holder: BannerViewHolder, data: BannerItem, position: Int, size: Int) {
        Glide.with(holder.itemView)
            .loadImage(data.imageUrl, viewSize.x, viewSize.y)
            .centerCrop()
            .into(holder.itemView as ImageView)
        (holder.itemView as ImageView).contentDescription = data.title
        holder.itemView.setOnClickListener {
            // getRealPosition maps a looping page position back to the item's index, so the
            // listener gets the position of the item in the list.
            listener.onSplashBannerClick(this@SplashBannerAdapter, data, getRealPosition(position))
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        return BannerViewHolder(ImageView(parent.context).apply {
            // The view must stay a bare ImageView because onBindView casts
            // itemView to it.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
        })
    }

    /**
     * Refills [banners] and hands them to BannerAdapter, which keeps its own copy, then redraws
     * every page.
     */
    fun replaceBanners(vararg data: BannerItem) {
        banners.clear()
        banners.addAll(data)
        // The refilled list is handed over with setDatas rather than notifyDataSetChanged.
        setDatas(banners)
    }
}
