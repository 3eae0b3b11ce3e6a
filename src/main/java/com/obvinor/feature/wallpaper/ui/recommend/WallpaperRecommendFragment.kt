/*
 * Shows two chip-style keyword lists for wallpaper search and sends a tapped keyword to the
 * activity-scoped search view model. onViewCreated asks this fragment's view model to load hot
 * keys, then gives each list a ChipsLayoutManager and a lazily built adapter fed from that view
 * model. The history section and its title hide whenever hotKeyLiveData emits null or an empty
 * list, and the delete button asks for a refresh.
 */
package com.obvinor.feature.wallpaper.ui.recommend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.dboy.chips.ChipsLayoutManager
import adapters.itemAdapter
import com.obvinor.feature.wallpaper.WallpaperSearchActivityViewModel
import com.obvinor.feature.wallpaper.databinding.WallpaperKeywordItemBinding
import com.obvinor.feature.wallpaper.databinding.WallpaperRecommendFragmentBinding
import com.obvinor.feature.wallpaper.repo.entity.HotKeyWord
import com.obvinor.lib.megami.view.ItemAdapter
import com.obvinor.lib.megami.view.ViewBindingFragment

class WallpaperRecommendFragment :
    ViewBindingFragment<WallpaperRecommendFragmentBinding>() {
    private val recommendViewModel: WallpaperRecommendViewModel by viewModels()

    /**
     * Scoped to the host activity, so searches started here reach the instance the activity shares
     * with its other fragments.
     */
    private val searchViewModel: WallpaperSearchActivityViewModel by activityViewModels()

    /**
     * Built on first access in onViewCreated; it renders recommendViewModel.hotKeyWords and is
     * attached to binding.list.
     */
    private val historyAdapter: ItemAdapter<HotKeyWord, WallpaperKeywordItemBinding> by lazy {
        itemAdapter(this) {
            items(recommendViewModel.hotKeyWords)
            bindingInflater { inflater, parent ->
                WallpaperKeywordItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            }
            onBind { _, holder, data, _ ->
                holder.binding.keyword.text = data.name
            }
            // Keywords whose name is null are ignored instead of searched.
            onItemClick { _, _, data, _ ->
                data.name?.let { searchViewModel.search(it) }
            }
        }
    }

    /**
     * Fed by hotKeyLiveData, the same source that drives updateVisibility, so this list and its
     * visibility change together.
     */
    private val recommendAdapter: ItemAdapter<HotKeyWord, WallpaperKeywordItemBinding> by lazy {
        itemAdapter(this) {
            items(recommendViewModel.hotKeyLiveData)
            bindingInflater { inflater, parent ->
                WallpaperKeywordItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            }
            onBind { _, holder, data, _ ->
                holder.binding.keyword.text = data.name
            }
            onItemClick { _, _, data, _ ->
                data.name?.let { searchViewModel.search(it) }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): WallpaperRecommendFragmentBinding {
        return WallpaperRecommendFragmentBinding.inflate(
            inflater,
            parent,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init data
        recommendViewModel.loadHotKeys()
        // event
        binding.historyButtonDelete.setOnClickListener(::onRefreshClick)
        // view config
        binding.list.layoutManager =
            ChipsLayoutManager.newBuilder(requireContext())
                .build()
        binding.list.adapter = historyAdapter
        binding.history.layoutManager =
            ChipsLayoutManager.newBuilder(requireContext())
                .build()
        binding.history.adapter = recommendAdapter
        // data observe
        recommendViewModel.hotKeyLiveData.observe(viewLifecycleOwner) { updateVisibility(it) }
    }

    /**
     * The view argument is unused; the signature matches the click listener so it can be passed as
     * a function reference.
     */
    private fun onRefreshClick(view: View) {
        recommendViewModel.refreshHotKeys()
    }

    private fun updateVisibility(hotKeys: List<HotKeyWord>?) {
        // An emission of null or an empty list hides both views; a list with three keywords shows
        // both.
        if (hotKeys.isNullOrEmpty()) {
            binding.historyTitle.visibility = View.GONE
            binding.history.visibility = View.GONE
        } else {
            binding.historyTitle.visibility = View.VISIBLE
            binding.history.visibility = View.VISIBLE
        }
    }
}
