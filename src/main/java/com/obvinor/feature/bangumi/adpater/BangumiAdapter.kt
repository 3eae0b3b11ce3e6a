/*
 * Supplies the two pages of a ViewPager2 pager: position 0 is the index page, and every other
 * position, which with a count of two is only position 1, is the follow page.
 */
package com.obvinor.feature.bangumi.adpater

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.obvinor.feature.bangumi.ui.bangumi.follow.BangumiFollowFragment
import com.obvinor.feature.bangumi.ui.bangumi.index.BangumiIndexFragment

class BangumiAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int = 2
    
    override fun createFragment(position: Int): Fragment {
        return if (position == 0) BangumiIndexFragment() else BangumiFollowFragment()
    }
}
