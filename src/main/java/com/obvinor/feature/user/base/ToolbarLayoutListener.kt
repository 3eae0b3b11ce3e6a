/*
 * One-shot global layout listener that, after the toolbar's first layout, sets the top margin of
 * the container's first child to the toolbar's measured height so the content starts below it.
 */
package com.obvinor.feature.user.base

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.widget.Toolbar

class ToolbarLayoutListener(
    private val toolbar: Toolbar, 
    private val group: ViewGroup
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing itself first makes this run once; later changes in toolbar height do not update
        // the margin.
        toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this)
        var childAt: View? = null
        if (group.childCount > 0) {
            childAt = group.getChildAt(0)
        }
        if (childAt != null) {
            // Shift the content below the overlaid toolbar
            val layoutParams = childAt.getLayoutParams()
            (layoutParams as ViewGroup.MarginLayoutParams).topMargin = toolbar.getMeasuredHeight()
            childAt.setLayoutParams(layoutParams)
        }
    }
}
