package com.obvinor.feature.wallpaper.ui.special

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.obvinor.feature.wallpaper.R
import com.obvinor.feature.wallpaper.databinding.WallpaperCategoryFragmentBinding
import com.obvinor.feature.wallpaper.item.blockCoverAdapter
import com.obvinor.feature.wallpaper.ui.category.WallpaperCategoryFragmentArgs
import com.obvinor.lib.megami.view.ViewBindingFragment
import paging.NetworkState

/** The special categories, each opening its wallpapers. */
class WallpaperSpecialFragment : ViewBindingFragment<WallpaperCategoryFragmentBinding>() {

    private val viewModel by viewModels<WallpaperSpecialViewModel>()
    private val args by navArgs<WallpaperCategoryFragmentArgs>()

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?) =
        WallpaperCategoryFragmentBinding.inflate(inflater, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().title = args.title
        val coverSize = resources.getDimensionPixelSize(R.dimen.wallpaper_cover_size).let { Point(it, it) }
        binding.refresh.setColorSchemeResources(R.color.megami_theme_primary)
        viewModel.categoryPages.refreshState.observe(viewLifecycleOwner) {
            binding.refresh.isRefreshing = it.status == NetworkState.Status.RUNNING
        }
        binding.refresh.setOnRefreshListener { viewModel.categoryPages.refresh() }
        binding.list.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.list.adapter = blockCoverAdapter(viewModel.categoryPages.pagedList, coverSize)
    }
}
