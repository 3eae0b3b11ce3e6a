package com.obvinor.feature.wallpaper.ui.collection

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.obvinor.feature.wallpaper.R
import com.obvinor.feature.wallpaper.databinding.WallpaperCollectionFragmentBinding
import com.obvinor.feature.wallpaper.item.blockCoverAdapter
import com.obvinor.lib.megami.view.ViewBindingFragment
import paging.NetworkState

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

    private val adapter by lazy { blockCoverAdapter(viewModel.pagedCollections.pagedList, coverSize) }

    companion object {
        private val coverSize = Point()
    }
}
