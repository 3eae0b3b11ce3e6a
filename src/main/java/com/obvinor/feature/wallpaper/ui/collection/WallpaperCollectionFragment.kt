package com.obvinor.feature.wallpaper.ui.collection

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.obvinor.feature.wallpaper.R
import com.obvinor.feature.wallpaper.databinding.WallpaperCollectionFragmentBinding
import com.obvinor.feature.wallpaper.databinding.WallpaperCoverItemBinding
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCollection
import com.obvinor.lib.megami.view.KtxPagedListAdapter
import com.obvinor.lib.megami.view.ViewBindingFragment
import navigation.WallpaperNavigation
import network.PagingExecutor
import paging.NetworkState
import qe.ActivityHelper

/** The collections of a category (all of them when it has none); a collection opens its wallpapers. */
class WallpaperCollectionFragment : ViewBindingFragment<WallpaperCollectionFragmentBinding>() {

    private val viewModel by viewModels<WallpaperCollectionViewModel>()
    private val args by navArgs<WallpaperCollectionFragmentArgs>()

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): WallpaperCollectionFragmentBinding =
        WallpaperCollectionFragmentBinding.inflate(inflater, parent, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.args = args
        coverSize.x = resources.getDimensionPixelSize(R.dimen.wallpaper_cover_size)
        coverSize.y = coverSize.x
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().title = args.title
        binding.refresh.setColorSchemeResources(R.color.megami_theme_primary)
        viewModel.pagedCollections.refreshState.observe(viewLifecycleOwner) {
            binding.refresh.isRefreshing = it.status == NetworkState.Status.RUNNING
        }
        binding.refresh.setOnRefreshListener { viewModel.pagedCollections.refresh() }
        binding.list.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.list.adapter = adapter
    }

    private val adapter: KtxPagedListAdapter<WallpaperCollection, WallpaperCoverItemBinding> by lazy {
        KtxPagedListAdapter.Builder<WallpaperCollection, WallpaperCoverItemBinding>(this).apply {
            data = viewModel.pagedCollections.pagedList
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
    }

    companion object {
        private val coverSize = Point()
    }
}
