/*
 * Shows search results in a two-column grid, with a swipe-refresh spinner that follows the paging
 * network state. The fragment is the view model's QueryProvider, so the keyword comes from the
 * query LiveData shared across the activity. A non-blank query change and a manual pull both call
 * the same refresh on bangumiPages. Each new PagedList goes straight to the adapter.
 */
package com.obvinor.feature.bangumi.ui.bangumi.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import com.obvinor.feature.bangumi.BangumiSearchActivityViewModel
import com.obvinor.feature.bangumi.R
import com.obvinor.feature.bangumi.adpater.BangumiSearchAdapter
import com.obvinor.feature.bangumi.databinding.BangumiSearchFragmentBinding
import com.obvinor.feature.bangumi.widget.GridSpaceDecoration
import com.obvinor.lib.megami.view.ViewBindingFragment
import paging.NetworkState
import com.obvinor.feature.bangumi.repo.entity.Bangumi

class BangumiSearchFragment : ViewBindingFragment<BangumiSearchFragmentBinding>(),
    BangumiSearchViewModel.QueryProvider {

    private val searchViewModel by viewModels<BangumiSearchViewModel>()
    private val activityViewModel by activityViewModels<BangumiSearchActivityViewModel>()
    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val adapter by lazy { BangumiSearchAdapter(requireContext()) }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): BangumiSearchFragmentBinding {
        return BangumiSearchFragmentBinding.inflate(inflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers this fragment as the query source before any observer below can start a
        // refresh.
        searchViewModel.bindView(this)

        binding.search.setColorSchemeResources(R.color.megami_theme_primary)
        // All observers use viewLifecycleOwner, so they stop when the view is destroyed, even if
        // the fragment lives on.
        activityViewModel.queryLiveData.observe(viewLifecycleOwner, ::onSearchTextChanged)
        searchViewModel.bangumiPages.pagedList.observe(viewLifecycleOwner, ::onPagedListChanged)
        searchViewModel.bangumiPages.networkState.observe(viewLifecycleOwner, ::updateRefreshing)
        binding.search.setOnRefreshListener(::onRefreshRequested)

        // Span count 2 matches the spacing decoration's column count of 2.
        binding.list.layoutManager = GridLayoutManager(context, 2)
        binding.list.addItemDecoration(GridSpaceDecoration(requireContext(), 2))
        binding.list.adapter = adapter
    }

    override val keyword: String get() {
        // Gives an empty string until the activity has posted a query.
        return activityViewModel.queryLiveData.value ?: ""
    }

    private fun onSearchTextChanged(s: String?) {
        // Null or blank text, such as "  ", leaves the current results as they are instead of
        // searching.
        if (!s.isNullOrBlank()) {
            searchViewModel.bangumiPages.refresh.invoke()
        }
    }

    private fun onPagedListChanged(list: PagedList<Bangumi>?) {
        adapter.submitList(list)
    }

    private fun updateRefreshing(state: NetworkState) {
        // The spinner shows only while the status is RUNNING; any other status hides it.
        binding.search.isRefreshing = state.status == NetworkState.Status.RUNNING
    }

    private fun onRefreshRequested() {
        searchViewModel.bangumiPages.refresh.invoke()
    }
}
