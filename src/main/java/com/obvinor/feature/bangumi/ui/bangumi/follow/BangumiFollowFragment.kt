/*
 * Shows followed shows in a pager with weekday tabs, plus a take-off button that slides in while
 * the activity-wide operating flag is true. Tab titles come from BangumiFollowViewModel's weekday
 * array, indexed by pager position. The button removes the selection held in the shared
 * BangumiActivityViewModel and then clears the flag. onResume sets the button's starting offset
 * and makes it visible.
 */
package com.obvinor.feature.bangumi.ui.bangumi.follow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.obvinor.feature.bangumi.BangumiActivityViewModel
import com.obvinor.feature.bangumi.BangumiTutorialViewModel
import com.obvinor.feature.bangumi.R
import com.obvinor.feature.bangumi.adpater.BangumiFollowAdapter
import com.obvinor.feature.bangumi.databinding.BangumiFollowFragmentBinding
import com.obvinor.lib.megami.view.ViewBindingFragment

class BangumiFollowFragment : ViewBindingFragment<BangumiFollowFragmentBinding>() {

    private val followViewModel: BangumiFollowViewModel by viewModels()

    private val activityViewModel: BangumiActivityViewModel by activityViewModels()
    private val tutorialViewModel: BangumiTutorialViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps up to eight pages alive on each side of the current one, so switching weekday tabs
        // does not rebuild them.
        binding.pager.offscreenPageLimit = 8
        binding.pager.adapter = BangumiFollowAdapter(this)

        val weekDays = followViewModel.getWeekDays()

        // Tab i takes weekDays[i], so the array needs at least as many entries as the adapter has
        // pages.
        TabLayoutMediator(binding.tabs, binding.pager) { tab, i ->
            setTabText(weekDays, tab, i)
        }.attach()

        // INVISIBLE still lays the button out, so measuredHeight is valid for the slide-out offset
        // before onResume shows it.
        binding.takeOff.visibility = View.INVISIBLE
        activityViewModel.operating.observe(viewLifecycleOwner) {
            updateFollowButton(this@BangumiFollowFragment, it)
        }

        binding.takeOff.setOnClickListener {
            val bangumis = activityViewModel.bangumis.toTypedArray()
            activityViewModel.removeBangumis(*bangumis)
            // 操作完毕后还原状态
            activityViewModel.operating.postValue(false)
        }
    }

    private fun setTabText(
        weekDays: Array<String>,
        tab: TabLayout.Tab,
        i: Int
    ) {
        tab.text = weekDays[i]
    }

    private fun updateFollowButton(
        fragment: BangumiFollowFragment,
        selected: Boolean?
    ) {
        // Only true slides the button to its resting place. False or null push it down by its own
        // measured height, and both moves take 200 ms.
        if (selected == true) {
            fragment.binding.takeOff
                .animate()
                .withLayer()
                .translationY(0F)
                .setDuration(200)
                .start()
        } else {
            fragment.binding.takeOff
                .animate()
                .withLayer()
                .translationY(fragment.binding.takeOff.measuredHeight.toFloat())
                .setDuration(200)
                .start()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): BangumiFollowFragmentBinding {
        return BangumiFollowFragmentBinding.inflateWithParent(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Starts the button shifted down by the large button size, so the observer's animation
        // slides it into view.
        binding.takeOff.translationY = resources.getDimension(R.dimen.megami_button_size_large)
        binding.takeOff.visibility = View.VISIBLE
        tutorialViewModel.showGuide("bangumi", 4)
    }
}
