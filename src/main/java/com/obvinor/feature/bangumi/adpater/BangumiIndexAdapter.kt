/*
 * Feeds seven list pages to a pager, and each page receives its own position, 0 to 6, as its
 * argument.
 */
package com.obvinor.feature.bangumi.adpater

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.obvinor.feature.bangumi.ui.bangumi.list.BangumiListFragment

class BangumiIndexAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 7
    
    override fun createFragment(position: Int): Fragment =
        BangumiListFragment.newInstance(position)
}
