/*
 * Shows search results as square collection covers with titles in a paged list. DiffUtil matches
 * items by id and refreshes a row when the items are no longer equal. A bound row loads its cover
 * through loadScaled with one shared set of Glide options, sets the title and routes taps to the
 * listener. Rows whose item is still null are cleared instead.
 */
package com.obvinor.feature.wallpaper.adapter

import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.obvinor.feature.wallpaper.R
import com.obvinor.feature.wallpaper.databinding.WallpaperCoverItemBinding
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCollection
import listener.OnBlockClickListener
import com.obvinor.lib.gallery.loadScaled
import qe.ActivityHelper

internal class WallpaperSearchAdapter(
    private val mContext: Context,
    private val onBlockClickListener: OnBlockClickListener
) : PagedListAdapter<WallpaperCollection, WallpaperSearchAdapter.WallpaperViewHolder>(diffCallback) {

    companion object {
        /**
         * Passed to Glide's RequestOptions.timeout, which takes milliseconds.
         */
        const val LOADING_TIMEOUT_MS = 4000

        /**
         * Same id means the same row; contents are compared with equals, so any differing field
         * triggers a rebind.
         */
        var diffCallback = object : DiffUtil.ItemCallback<WallpaperCollection>() {
            override fun areItemsTheSame(oldItem: WallpaperCollection, newItem: WallpaperCollection): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: WallpaperCollection, newItem: WallpaperCollection): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Built once per adapter and applied on every bind. RGB_565 uses two bytes per pixel instead
     * of four, and the same drawable serves as both placeholder and error image.
     */
    private val requestOptions = RequestOptions()
        .timeout(LOADING_TIMEOUT_MS)
        .format(DecodeFormat.PREFER_RGB_565)
        .centerInside()
        .placeholder(R.drawable.wallpaper_blank_loading)
        .error(R.drawable.wallpaper_blank_loading)

    /**
     * Lazy, so the dimension is read on the first bind; the cover is requested as a square of that
     * many pixels on each side.
     */
    private val coverSize by lazy {
        val size = mContext.resources.getDimensionPixelSize(R.dimen.wallpaper_cover_size)
        Point(size, size)
    }

    override fun onBindViewHolder(holder: WallpaperViewHolder, position: Int) {
        val data = getItem(position)
        // A PagedList yields null for positions whose page has not loaded yet.
        if (data != null) {
            holder.bind(data)
        } else {
            holder.unbind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WallpaperViewHolder {
        // The title style is applied once when the holder is created, not on each bind.
        return LayoutInflater
            .from(parent.context)
            .let { WallpaperCoverItemBinding.inflate(it, parent, false) }
            .apply { ActivityHelper.applyTitleStyle(title) }
            .let { WallpaperViewHolder(it) }
    }

    inner class WallpaperViewHolder(val binding: WallpaperCoverItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: WallpaperCollection) {
            Glide.with(mContext)
                .loadScaled(data.cover, coverSize.x, coverSize.y, 100)
                .apply(requestOptions)
                .into(binding.cover)

            binding.title.text = data.title

            // Replaced on every bind, so a tap always reports the item currently shown in this
            // row.
            itemView.setOnClickListener {
                onBlockClickListener.onBlockClick(data)
            }

        }

        /**
         * Recycled holders would otherwise keep the previous item's image, title and click action
         * while their own item is still loading.
         */
        fun unbind() {
            binding.cover.setImageDrawable(null)
            binding.title.text = ""
            itemView.setOnClickListener(null)
        }
    }
}
