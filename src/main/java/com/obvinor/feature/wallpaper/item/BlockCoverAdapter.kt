package com.obvinor.feature.wallpaper.item

import android.graphics.Point
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import androidx.paging.PagedList
import com.obvinor.feature.wallpaper.R
import com.obvinor.feature.wallpaper.databinding.WallpaperCoverItemBinding
import com.obvinor.feature.wallpaper.repo.entity.IWallpaperBlock
import com.obvinor.lib.megami.view.KtxPagedListAdapter
import navigation.WallpaperNavigation
import network.PagingExecutor
import qe.ActivityHelper

/** A paged grid of blocks, each a cover and its title; a tapped block opens its wallpapers. */
fun <T : IWallpaperBlock> Fragment.blockCoverAdapter(pages: LiveData<PagedList<T>>, coverSize: Point) =
    KtxPagedListAdapter.Builder<T, WallpaperCoverItemBinding>(this).apply {
        data = pages
        setLayoutProvider { inflater, parent -> WallpaperCoverItemBinding.inflate(inflater, parent, false) }
        setBinder { holder, item, _ ->
            holder.binding.title.text = item.title?.replace("\n", " ")
            ActivityHelper.applyTitleStyle(holder.binding.title)
            PagingExecutor.loadImage(holder.binding.cover, item.cover, R.drawable.wallpaper_blank_loading, coverSize.x, coverSize.y, 100)
        }
        setClickListener { _, item, _ ->
            item.id?.let {
                findNavController().navigate(
                    WallpaperNavigation.instance.toWallpaper(it, item.title.orEmpty(), item.cover, item.type)
                )
            }
        }
        setItemsTheSame { old, new -> old.id == new.id }
    }.build()
