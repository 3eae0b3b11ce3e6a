/*
 * Adds even gutters around grid items. Items in the first column get full spacing on the left and
 * half on the right, and other columns get the reverse. Only the first row gets top spacing.
 */
package com.obvinor.feature.bangumi.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obvinor.feature.bangumi.R

class GridSpaceDecoration(context: Context, private val spanCount: Int = 2) : RecyclerView.ItemDecoration() {

    private val spacing = context.resources.getDimensionPixelOffset(R.dimen.megami_common_padding)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildLayoutPosition(view)
        // For example, with spanCount 2, position 3 is in the second column. It gets half on the
        // left, full on the right and full at the bottom, and its top is 0 because 3 is not below
        // 2.
        val left = if (position % spanCount == 0) spacing else spacing / 2
        val right = if (position % spanCount == 0) spacing / 2 else spacing

        outRect.set(left, if (position < spanCount) spacing else 0, right, spacing)
    }
}
