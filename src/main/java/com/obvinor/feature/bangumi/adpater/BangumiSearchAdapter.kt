/*
 * Binds a paged list of Bangumi search results to RecyclerView rows that show a cover, a title and
 * episode text. Paging supplies the items, and the diff callback decides which rows change. Null
 * items, which paging uses as placeholders, are blanked instead of bound. The cover size is
 * computed once from the screen width and shared by all rows, and one set of Glide request options
 * is reused for every load.
 */
package com.obvinor.feature.bangumi.adpater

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
import com.obvinor.feature.bangumi.R
import com.obvinor.feature.bangumi.databinding.BangumiItemSearchBinding
import com.obvinor.feature.bangumi.repo.entity.Bangumi
import kotlin.math.roundToInt
import def.DisplayUtils
import com.obvinor.lib.gallery.loadScaled
import qe.ActivityHelper

class BangumiSearchAdapter(private val mContext: Context) :
    PagedListAdapter<Bangumi, BangumiSearchAdapter.BangumiViewHolder>(diffCallback) {
    
    /**
     * Computed on first use from the screen width minus the horizontal list padding, then halved
     * for two columns; the height is 0.45 of that width. For example, 1000 px gives a 500 by 225
     * cover.
     */
    private val imageSize: Point by lazy {
        val width = DisplayUtils.getScreenWidth(mContext) -
                mContext.resources
                    .getDimensionPixelOffset(R.dimen.bangumi_list_padding_h)
        // dimension between item and item
        val dimen = mContext.resources
            .getDimensionPixelOffset(R.dimen.bangumi_list_padding_item_h)
        val colSize = width / 2
        Point(colSize, (colSize * 0.45f).roundToInt())
    }
    
    /**
     * Each request times out after 4000 ms and prefers RGB 565 decoding, which uses less memory,
     * with blank drawables for the loading and fallback states.
     */
    private val requestOptions = RequestOptions().timeout(TIMEOUT)
        .format(DecodeFormat.PREFER_RGB_565)
        .centerInside()
        .placeholder(R.drawable.bangumi_blank_loading)
        .fallback(R.drawable.bangumi_blank_nothing)
    
    override fun onBindViewHolder(holder: BangumiViewHolder, position: Int) {
        val data = getItem(position)
        data?.let {
            // bind returns Unit, so the elvis branch runs only when the item is a null
            // placeholder.
            holder.bind(it)
        } ?: holder.clear()
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BangumiViewHolder {
        return BangumiViewHolder(
            BangumiItemSearchBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ).apply {
            // Title styling is applied once, when the holder is created, rather than on every
            // bind.
            ActivityHelper.applyTitleStyle(binding.title)
        }
    }
    
    inner class BangumiViewHolder(val binding: BangumiItemSearchBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: Bangumi) {
            Glide.with(
                mContext
            ).loadScaled(data.cover, imageSize.x, imageSize.y, 100).apply(requestOptions).into(binding.cover)
            binding.title.text = data.title
            
            binding.episode.text = data.getDisplayEpisode(mContext)
        }
        
        fun clear() {
            // Every view is reset so a recycled holder does not keep showing the previous item's
            // data.
            binding.cover.setImageDrawable(null)
            binding.title.text = ""
            binding.episode.text = ""
        }
    }
    
    companion object {
        const val TIMEOUT = 4000
        
        var diffCallback: DiffUtil.ItemCallback<Bangumi> =
            object : DiffUtil.ItemCallback<Bangumi>() {
                override fun areItemsTheSame(
                    oldItem: Bangumi, newItem: Bangumi,
                ): Boolean {
                    // Items with matching ids count as the same row, so an updated entry is
                    // redrawn in place.
                    return oldItem.id == newItem.id
                }
                
                override fun areContentsTheSame(
                    oldItem: Bangumi, newItem: Bangumi,
                ): Boolean {
                    // Content equality relies on Bangumi's equals.
                    return oldItem == newItem
                }
            }
    }
}
