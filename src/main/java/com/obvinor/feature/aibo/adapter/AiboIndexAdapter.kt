/*
 * Supplies four ViewPager2 pages: board, current, duty and settings, with titles from a string
 * array resource. createFragment returns the fragment still held by a page's weak reference. When
 * that reference is empty or cleared, it builds the page's fragment and records it. clearFragments
 * empties all references, so the next call builds new fragments.
 */
package com.obvinor.feature.aibo.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.obvinor.feature.aibo.R
import com.obvinor.feature.aibo.ui.board.AiboBoardFragment
import com.obvinor.feature.aibo.ui.duty.AiboDutyFragment
import com.obvinor.feature.aibo.ui.index.AiboCurrentFragment
import com.obvinor.feature.aibo.ui.settings.AiboSettingsFragment

import java.lang.ref.WeakReference

class AiboIndexAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val fragments = arrayOfNulls<WeakReference<Fragment>>(4)
    private val titles = fragment.resources.getStringArray(R.array.aibo_fragment_titles)

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        // getItemCount is 4, so else only ever receives position 3.
        return fragments[position]?.get() ?: when (position) {
            0 -> AiboBoardFragment()
            1 -> AiboCurrentFragment()
            2 -> AiboDutyFragment()
            else -> AiboSettingsFragment()
        }.also {
            fragments[position] = WeakReference(it)
        }
    }

    fun getTitle(position: Int): String {
        return titles[position]
    }

    fun clearFragments() {
        fragments.fill(null)
    }
}
