/*
 * Shows hot keywords as two chip lists and turns a tap on any chip with a name into a search on
 * the activity-scoped search view model. The recommend view model supplies both lists:
 * hotKeyWordsSource feeds the history section and hotKeyWordList feeds the main list.
 * onViewCreated starts loading, gives both RecyclerViews a chips layout, and hides the history
 * section while its source is null or empty.
 */
package com.obvinor.feature.bangumi.ui.bangumi.recommend

import adapter.ItemAdapterFactory.itemAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.dboy.chips.ChipsLayoutManager
import com.obvinor.feature.bangumi.BangumiSearchActivityViewModel
import com.obvinor.feature.bangumi.databinding.BangumiItemKeywordBinding
import com.obvinor.feature.bangumi.databinding.BangumiRecommendFragmentBinding
import com.obvinor.feature.bangumi.repo.entity.HotKeyWord
import com.obvinor.lib.megami.view.ViewBindingFragment

class BangumiRecommendFragment :
    ViewBindingFragment<BangumiRecommendFragmentBinding>() {

    /**
     * Shared with the host activity, so a search started here reaches the activity's view model
     * rather than a fragment-local copy.
     */
    private val searchViewModel by activityViewModels<BangumiSearchActivityViewModel>()
    private val recommendViewModel by viewModels<BangumiRecommendViewModel>()

    /**
     * Built on first access in onViewCreated and bound to the same source that updateEmptyState
     * watches, so chips and section visibility follow one list.
     */
    private val historyAdapter by lazy {
        itemAdapter<HotKeyWord, BangumiItemKeywordBinding>(this) {
            items(recommendViewModel.hotKeyWordsSource)

            layout { inflater, parent ->
                BangumiItemKeywordBinding.inflate(inflater, parent, false)
            }

            binder { _, holder, data, _ ->
                holder.binding.keyword.text = data.name
            }

            onClick { _, _, data, _ ->
                data.name?.also {
                    searchViewModel.search(it)
                }
            }
        }
    }

    private val recommendAdapter by lazy {

        itemAdapter<HotKeyWord, BangumiItemKeywordBinding>(this) {
            items(recommendViewModel.hotKeyWordList)

            layout { inflater, parent ->
                BangumiItemKeywordBinding.inflate(inflater, parent, false)
            }

            binder { _, holder, data, _ ->
                holder.binding.keyword.text = data.name
            }

            onClick { _, _, data, _ ->
                data.name?.also {
                    searchViewModel.search(it)
                }
            }
        }
    }


    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): BangumiRecommendFragmentBinding {
        return BangumiRecommendFragmentBinding.inflate(inflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recommendViewModel.loadHotKeyWords()

        // The button calls refreshHotKeyWords; what that clears or reloads is decided by the view
        // model.
        binding.historyDeleteButton.setOnClickListener {
            recommendViewModel.refreshHotKeyWords()
        }

        binding.list.layoutManager = ChipsLayoutManager.newBuilder(requireContext()).build()
        binding.list.adapter = recommendAdapter
        binding.history.layoutManager = ChipsLayoutManager.newBuilder(requireContext()).build()
        binding.history.adapter = historyAdapter

        // Observing with the view lifecycle drops the observer when the view is destroyed, so
        // binding is not touched afterwards.
        recommendViewModel.hotKeyWordsSource.observe(viewLifecycleOwner) {
            updateEmptyState(it)
        }
    }

    /**
     * Null and empty are treated alike: the title and the list are hidden or shown together.
     */
    private fun updateEmptyState(list: List<HotKeyWord>?) {
        if (list.isNullOrEmpty()) {
            binding.historyTitle.visibility = View.GONE
            binding.history.visibility = View.GONE
        } else {
            binding.historyTitle.visibility = View.VISIBLE
            binding.history.visibility = View.VISIBLE
        }
    }
}
