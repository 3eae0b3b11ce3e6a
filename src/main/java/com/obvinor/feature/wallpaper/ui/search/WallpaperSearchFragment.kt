/*
 * Shows keyword search results as a two-column grid of wallpaper collections. The keyword lives in
 * the activity-scoped ViewModel, so a query entered elsewhere in the activity starts a refresh of
 * this fragment's paged list. New pages go to the adapter, and the refresh state drives the
 * swipe-to-refresh spinner. As the SearchView, the fragment gives the search ViewModel the current
 * keyword and handles block taps by navigating to the wallpaper screen.
 */
package com.obvinor.feature.wallpaper.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import com.obvinor.feature.wallpaper.R
import com.obvinor.feature.wallpaper.WallpaperSearchActivityViewModel
import com.obvinor.feature.wallpaper.adapter.WallpaperSearchAdapter
import com.obvinor.feature.wallpaper.databinding.WallpaperSearchFragmentBinding
import com.obvinor.feature.wallpaper.repo.entity.IWallpaperBlock
import com.obvinor.feature.wallpaper.repo.entity.Type
import com.obvinor.lib.megami.view.ViewBindingFragment
import navigation.WallpaperNavigation
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCollection
import paging.NetworkState

/**
 * 壁纸搜索结果 [Fragment]。
 */
internal class WallpaperSearchFragment : ViewBindingFragment<WallpaperSearchFragmentBinding>(),
    WallpaperSearchViewModel.SearchView {

    /** 搜索 [ViewModel]。 */
    private val viewModel: WallpaperSearchViewModel by viewModels()
    /** Activity 级别的 [WallpaperSearchActivityViewModel]。 */
    private val activityViewModel: WallpaperSearchActivityViewModel by activityViewModels()
    /** 壁纸搜索 [WallpaperSearchAdapter]。 */
    private val adapter: WallpaperSearchAdapter by lazy { WallpaperSearchAdapter(requireContext(), this) }

    override fun createBinding(
        inflater: LayoutInflater, parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): WallpaperSearchFragmentBinding {
        return WallpaperSearchFragmentBinding.inflate(inflater, parent, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is attached in onCreate, before onViewCreated can start a refresh, so the ViewModel
        // can already ask this view for the keyword.
        viewModel.attachView(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.wallpaperSearch.apply {
            setColorSchemeResources(R.color.megami_theme_primary)
        }

        // These observers are tied to viewLifecycleOwner. When the view is recreated, the current
        // query is delivered again, so a non-blank keyword starts another refresh.
        activityViewModel.queryLiveData.observe(viewLifecycleOwner, ::onKeywordChanged)

        viewModel.pagedList.pagedList.observe(viewLifecycleOwner, ::onPagedListChanged)

        viewModel.pagedList.refreshState.observe(viewLifecycleOwner, ::onRefreshStateChanged)

        binding.wallpaperSearch.setOnRefreshListener(::onRefreshRequested)

        binding.wallpaperSearchList.apply {
            // The span count of 2 gives two wallpaper cells per row.
            layoutManager = GridLayoutManager(this@WallpaperSearchFragment.context, 2)
            adapter = this@WallpaperSearchFragment.adapter
        }
    }

    /** 搜索触发。 */
    private fun onKeywordChanged(keyword: String?) {
        // A null or blank keyword such as "" or "  " is ignored, and the list already shown stays
        // on screen.
        if (!keyword.isNullOrBlank()) {
            viewModel.pagedList.refresh.invoke()
        }
    }

    /** 数据列表变化回调。 */
    private fun onPagedListChanged(newList: PagedList<WallpaperCollection>?) {
        adapter.submitList(newList)
    }

    /** 刷新状态变化回调。 */
    private fun onRefreshStateChanged(networkState: NetworkState) {
        // The spinner shows only while the status is RUNNING. Any other status hides it.
        binding.wallpaperSearch.isRefreshing = networkState.status == NetworkState.Status.RUNNING
    }

    /** 触发刷新。 */
    private fun onRefreshRequested() {
        // Pull-to-refresh uses the same refresh action as a keyword change, so it reloads using
        // whatever getKeyword returns.
        viewModel.pagedList.refresh.invoke()
    }

    override fun getKeyword(): String {
        // Before any query is set, this returns an empty string rather than null.
        return activityViewModel.queryLiveData.value ?: ""
    }

    override fun onBlockClick(wallpaperBlock: IWallpaperBlock) {
        // A missing id or title is passed as an empty string. The type is always COLLECTION,
        // whatever kind of block was tapped.
        findNavController().navigate(
            WallpaperNavigation.instance.toWallpaper(
                id = wallpaperBlock.id ?: "",
                title = wallpaperBlock.title ?: "",
                cover = wallpaperBlock.cover,
                type = Type.COLLECTION
            )
        )
    }
}
