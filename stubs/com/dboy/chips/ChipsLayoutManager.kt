// Stand-in for the chips layout manager library (com.dboy.chips, not served by any registry): lays
// the rows out left to right and starts a new line where the next one doesn't fit.
package com.dboy.chips

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

class ChipsLayoutManager private constructor() : RecyclerView.LayoutManager() {

    class Builder internal constructor() {
        fun build() = ChipsLayoutManager()
    }

    override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(
        RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT
    )

    override fun isAutoMeasureEnabled() = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val right = width - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        for (i in 0 until state.itemCount) {
            val view = recycler.getViewForPosition(i)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val w = getDecoratedMeasuredWidth(view)
            val h = getDecoratedMeasuredHeight(view)
            if (x + w > right && x > paddingLeft) {
                x = paddingLeft
                y += lineHeight
                lineHeight = 0
            }
            layoutDecorated(view, x, y, x + w, y + h)
            x += w
            lineHeight = maxOf(lineHeight, h)
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder()
    }
}
