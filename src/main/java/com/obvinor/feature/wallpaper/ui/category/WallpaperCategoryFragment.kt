/*
 * Shows the wallpaper categories from the view model's paged flow in a two-column grid, and opens
 * a category's collection when it is tapped. onCreate gives the navigation args to the view model
 * and sets the shared square cover size before any view exists. onViewCreated sets the activity
 * title, links pull-to-refresh to the paging refresh callback, and links the spinner to the
 * refresh state. It then attaches the lazily built adapter, which binds each category's text and
 * cover image.
 */
package com.obvinor.feature.wallpaper.ui.category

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
import com.obvinor.feature.wallpaper.databinding.WallpaperCategoryFragmentBinding
import com.obvinor.feature.wallpaper.databinding.WallpaperCoverItemBinding
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCategory
import com.obvinor.lib.megami.view.KtxPagedListAdapter
import com.obvinor.lib.megami.view.ViewBindingFragment
import qe.ActivityHelper
import navigation.WallpaperNavigation
import network.PagingExecutor
import paging.NetworkState

class WallpaperCategoryFragment : ViewBindingFragment<WallpaperCategoryFragmentBinding>() {

    private val viewModel by viewModels<WallpaperCategoryViewModel>()
    private val args by navArgs<WallpaperCategoryFragmentArgs>()

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): WallpaperCategoryFragmentBinding {
        return WallpaperCategoryFragmentBinding.inflate(inflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setTitle(args.title)
        binding.refresh.setColorSchemeResources(R.color.megami_theme_primary)
        viewModel.pagingFlow.refreshState.observe(viewLifecycleOwner) { updateRefreshing(it) }
        binding.refresh.setOnRefreshListener { refreshData() }
        binding.list.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.list.adapter = adapter
    }

    private fun updateRefreshing(state: NetworkState) {
        // The spinner shows only while the status is RUNNING, and any other status hides it.
        binding.refresh.isRefreshing = state.status == NetworkState.Status.RUNNING
    }

    private fun refreshData() {
        viewModel.pagingFlow.refresh.invoke()
    }

    companion object {
        /**
         * Shared by every instance of this fragment; onCreate fills it from the cover-size
         * dimension, so loadImage gets equal width and height.
         */
        private val coverSize = Point()
    }

    /**
     * Built lazily on first access in onViewCreated, by which time onCreate has already passed
     * args to the view model whose pagedList feeds it.
     */
    private val adapter: KtxPagedListAdapter<WallpaperCategory, WallpaperCoverItemBinding> by lazy {
        KtxPagedListAdapter.Builder<WallpaperCategory, WallpaperCoverItemBinding>(this).apply {
            data = viewModel.pagingFlow.pagedList
            setLayoutProvider { inflater, parent ->
                WallpaperCoverItemBinding.inflate(inflater, parent, false)
            }
            setBinder { holder, item, _ ->
                holder.binding.apply {
                    // Newlines in a title become spaces; a null title leaves the text null.
                    title.text = item.title?.replace("\n", " ")
                    ActivityHelper.applyTitleStyle(title)
                    PagingExecutor.loadImage(
                        cover,
                        item.cover,
                        R.drawable.wallpaper_blank_loading,
                        coverSize.x,
                        coverSize.y,
                        100
                    )
                }
            }
            setClickListener { _, item, _ ->
                val categoryWloArgs = WallpaperNavigation.instance.toCollection(
                    item.id,
                    item.title ?: ""
                )
                findNavController().navigate(categoryWloArgs)
            }
            // Rows are matched for diffing by id alone.
            setItemsTheSame { old, new -> old.id == new.id }
        }.build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Given to the view model before the view and adapter are created.
        viewModel.args = args
        coverSize.x = resources.getDimensionPixelSize(R.dimen.wallpaper_cover_size)
        // Height copies width, so covers are requested square.
        coverSize.y = coverSize.x
    }

}
