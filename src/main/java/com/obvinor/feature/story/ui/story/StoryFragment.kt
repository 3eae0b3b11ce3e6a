/*
 * Shows stories in a three-column grid fed by the paged list of the activity-scoped view model's
 * pager. Each cell shows the title, a cover sized from the view model's view size, the
 * unlocked-over-total chapter count, and an achieved badge once the two counts match. Tapping a
 * cell navigates to the detail screen with that story. The swipe-to-refresh spinner follows the
 * pager's refresh state, a swipe asks the pager to refresh, and onResume refreshes once whenever
 * the flag on StoryActivity is set.
 */
package com.obvinor.feature.story.ui.story

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.obvinor.feature.story.R
import com.obvinor.feature.story.StoryActivity
import com.obvinor.feature.story.databinding.StoryFragmentBinding
import com.obvinor.feature.story.databinding.StoryListItemBinding
import com.obvinor.feature.story.repo.remote.entity.Story
import com.obvinor.lib.megami.view.KtxPagedListAdapter
import com.obvinor.lib.megami.view.ViewBindingFragment
import paging.NetworkState
import adapter.pagedListAdapter
import views.setupList
import theme.ThemeColors
import com.obvinor.feature.aid.util.loadImage
import navigation.StoryFragmentDirections

/**
 * Fragment for a list of stories.
 */
class StoryFragment : com.obvinor.lib.megami.view.ViewBindingFragment<com.obvinor.feature.story.databinding.StoryFragmentBinding>() {

    /**
     * Scoped to the host activity, so the same pager and view size are shared with other fragments
     * of that activity.
     */
    private val viewModel: com.obvinor.feature.story.ui.story.StoryViewModel by activityViewModels()

    /**
     * Built lazily so the view model and its pager are only touched on first use, after the
     * fragment is attached.
     */
    private val adapter: com.obvinor.lib.megami.view.KtxPagedListAdapter<com.obvinor.feature.story.repo.remote.entity.Story, com.obvinor.feature.story.databinding.StoryListItemBinding> by lazy {
        pagedListAdapter<com.obvinor.feature.story.repo.remote.entity.Story, com.obvinor.feature.story.databinding.StoryListItemBinding> {
            setData(viewModel.pager.pagedList)
            setLayoutProvider { layoutInflater, viewGroup ->
                com.obvinor.feature.story.databinding.StoryListItemBinding.inflate(layoutInflater, viewGroup, false)
            }
            setItemsTheSame { oldItem, newItem ->
                oldItem.id == newItem.id
            }
            setBinder { _, holder, item, _ ->
                with(holder.binding) {
                    storyTitle.text = item.title
                    storyCover.apply {
                        // The cover takes a third of the view width at a 3:4 ratio, using integer
                        // division, so a width of 1000 gives 333 by 444 (1000 / 9 = 111, times 4).
                        // viewSize reads the provider passed to setView, which must be set before
                        // any cell binds.
                        val width = viewModel.viewSize.x / 3
                        val height = viewModel.viewSize.x / 9 * 4
                        loadImage(
                            item.cover,
                            com.obvinor.feature.story.R.drawable.megami_ic_empty,
                            width,
                            height
                        )
                    }
                    storyUnlockState.text = "${item.unlockChaptersCount} / ${item.totalChaptersCount}"
                    // The badge shows whenever the two counts are equal, so a story with no
                    // chapters at all also shows it.
                    storyAchieved.visibility = if (item.unlockChaptersCount == item.totalChaptersCount) View.VISIBLE else View.GONE
                }
            }
            setClickListener { _, _, item, _ ->
                val directions = StoryFragmentDirections.toStoryDetail(item)
                findNavController().navigate(directions)
            }
            setIdGetter { item ->
                item.id
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): com.obvinor.feature.story.databinding.StoryFragmentBinding {
        return com.obvinor.feature.story.databinding.StoryFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            storyList.layoutManager = androidx.recyclerview.widget.GridLayoutManager(requireContext(), 3)
            storyList.adapter = adapter

            storyList.setupList()
            refresh.setColorSchemeColors(ThemeColors.getColor(requireContext(), com.obvinor.feature.story.R.color.megami_theme_primary))
        }

        viewModel.pager.refreshState.observe(viewLifecycleOwner) { baseState ->
            with(binding) {
                // The spinner stays on only while the refresh status is RUNNING; any other status
                // hides it.
                refresh.isRefreshing = baseState.status == NetworkState.Status.RUNNING
            }
        }

        binding.refresh.setOnRefreshListener {
            viewModel.pager.refresh()
        }
    }

    override fun onResume() {
        super.onResume()

        with(com.obvinor.feature.story.StoryActivity) {
            // The flag is cleared before refreshing, so each time it is set it causes a single
            // refresh.
            if (needRefresh) {
                needRefresh = false
                viewModel.pager.refresh()
            }
        }
    }
}
