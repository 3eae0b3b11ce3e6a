/*
 * Stand-in for the dots page indicator of com.tbuonomo:dotsindicator: its Maven descriptor imports
 * a Compose BOM that the registry does not serve, so the library can't be resolved here. Shows one
 * dot per page of the attached pager; the current page's dot is drawn in another colour.
 */
package com.tbuonomo.viewpagerdotsindicator

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class DotsIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun setViewPager2(viewPager2: ViewPager2) {
        val adapter = viewPager2.adapter ?: return
        val refresh = { refreshDots(adapter.itemCount, viewPager2.currentItem) }
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = refresh()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = refresh()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = refresh()
        })
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = refresh()
        })
        refresh()
    }

    private fun refreshDots(count: Int, current: Int) {
        removeAllViews()
        val size = (8 * resources.displayMetrics.density).toInt()
        for (index in 0 until count) {
            addView(View(context).apply {
                isSelected = index == current
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(if (isSelected) Color.DKGRAY else Color.LTGRAY)
                }
                layoutParams = LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) }
            })
        }
    }
}
