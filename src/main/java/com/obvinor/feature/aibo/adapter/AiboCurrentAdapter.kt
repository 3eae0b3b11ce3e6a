/*
 * Supplies two ViewPager2 pages: a list fragment at position 0 and an appearance fragment at
 * position 1. Their titles come from a string array resource. createFragment reuses a page's
 * fragment while its weak reference still holds one, and otherwise builds and records a new one.
 * clearFragments drops every recorded reference.
 */
package com.obvinor.feature.aibo.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.obvinor.feature.aibo.R
import com.obvinor.feature.aibo.ui.aibolist.AiboListFragment
import com.obvinor.feature.aibo.ui.appearance.AiboAppearanceFragment

import java.lang.ref.WeakReference

class AiboCurrentAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * The array length of two sets getItemCount, so the titles array needs at least two entries.
     */
    private val fragments = arrayOfNulls<WeakReference<Fragment>>(2)
    private val titles = fragment.resources.getStringArray(R.array.aibo_fragment_current_titles)

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]?.get() ?: if (position == 0) {
            AiboListFragment()
        } else {
            AiboAppearanceFragment()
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
