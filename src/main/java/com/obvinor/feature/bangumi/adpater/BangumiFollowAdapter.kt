/*
 * Feeds eight follow-list pages to a pager; each page gets its position minus one, so positions 0
 * to 7 become arguments -1 to 6.
 */
package com.obvinor.feature.bangumi.adpater

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.obvinor.feature.bangumi.ui.bangumi.list.BangumiFollowListFragment

class BangumiFollowAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    
    override fun getItemCount() = 8
    
    override fun createFragment(position: Int): Fragment {
        return BangumiFollowListFragment.newInstance(position - 1)
    }
}
