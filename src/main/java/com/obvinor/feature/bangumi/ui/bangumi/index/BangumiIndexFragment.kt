/*
 * Shows a weekly schedule as swipeable pages with one tab per weekday, and shows a pull-to-refresh
 * spinner while the index loads. When the view is created, the fragment registers itself as the
 * view model's IndexView, starts a load and opens the page for today. The view model calls
 * stopRefreshing when the load ends. A tutorial guide is posted 500 ms after each resume and
 * cancelled on pause.
 */
package com.obvinor.feature.bangumi.ui.bangumi.index

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.obvinor.feature.bangumi.BangumiTutorialViewModel
import com.obvinor.feature.bangumi.R
import com.obvinor.feature.bangumi.adpater.BangumiIndexAdapter
import com.obvinor.feature.bangumi.databinding.BangumiIndexFragmentBinding
import com.obvinor.feature.bangumi.ui.bangumi.index.BangumiIndexViewModel.IndexView
import com.obvinor.lib.megami.view.ViewBindingFragment

class BangumiIndexFragment : ViewBindingFragment<BangumiIndexFragmentBinding>(), IndexView {

    private val indexViewModel by viewModels<BangumiIndexViewModel>()
    private val tutorialViewModel by activityViewModels<BangumiTutorialViewModel>()

    private val handler = Handler()
    /**
     * One runnable instance is kept so onPause can remove the exact reference that onResume
     * posted.
     */
    private val tutorialRunnable = Runnable { showTutorial() }
    private fun showTutorial() {
        tutorialViewModel.showGuide("bangumi", 1)
    }

    private fun refreshIndex() {
        indexViewModel.loadIndex()
    }

    private fun setTabText(weekDays: Array<String>, tab: TabLayout.Tab, position: Int) {
        tab.text = weekDays[position]
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?, savedInstanceState: Bundle?
    ): BangumiIndexFragmentBinding {
        return BangumiIndexFragmentBinding.inflateWithParent(inflater, parent, false)
    }

    override fun onPause() {
        // If the page is paused within 500 ms of resuming, the guide is dropped until the next
        // resume.
        handler.removeCallbacks(tutorialRunnable)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Show the tutorial shortly after the page becomes visible
        handler.postDelayed(tutorialRunnable, 500)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.refresh.setColorSchemeResources(R.color.megami_theme_primary)
        // The spinner starts at once because a load begins below, and only stopRefreshing clears
        // it.
        binding.refresh.isRefreshing = true
        // This must run before loadIndex, because the load's coroutine calls back into the
        // attached view.
        indexViewModel.attachView(this)
        binding.refresh.setOnRefreshListener(this::refreshIndex)
        indexViewModel.loadIndex()

        binding.pager.apply {
            // Keeps six pages on each side of the current one alive, so they are not rebuilt while
            // swiping.
            offscreenPageLimit = 6
            adapter = BangumiIndexAdapter(this@BangumiIndexFragment)
        }

        val weekDays = indexViewModel.weekDays
        // Each tab label is weekDays[position], so the array needs an entry for every page, or
        // this throws an index error.
        TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            setTabText(weekDays, tab, position)
        }.attach()
        // weekdayIndex is zero-based with Sunday first (Wednesday → 3). Passing false jumps to
        // that page without animation.
        binding.pager.setCurrentItem(indexViewModel.weekdayIndex, false)
    }

    /**
     * This runs after every load, whether or not the request returned data.
     */
    override fun stopRefreshing() {
        binding.refresh.isRefreshing = false
    }
}
