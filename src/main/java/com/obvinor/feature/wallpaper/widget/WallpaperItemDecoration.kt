/*
 * Spaces grid cells in a RecyclerView: full-width items get only half the padding below, while
 * other items get side insets chosen from their span index and span size.
 */
package com.obvinor.feature.wallpaper.widget

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvinor.feature.wallpaper.R

class WallpaperItemDecoration(@DimenRes val paddingRes: Int = R.dimen.megami_common_padding) : RecyclerView.ItemDecoration() {
  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    if (parent.childCount == 0) {
      return
    }
    val spacing = view.resources.getDimensionPixelSize(paddingRes)
    val position = parent.getChildLayoutPosition(view)

    // The cast requires a GridLayoutManager; any other layout manager throws ClassCastException
    // here.
    val layoutManager = parent.layoutManager as GridLayoutManager
    val lookup = layoutManager.spanSizeLookup

    val spanIndex = lookup.getSpanIndex(position, layoutManager.spanCount)
    val size = lookup.getSpanSize(position)
    val sided = size == layoutManager.spanCount

    // Full-width items only get bottom spacing
    if (sided) {
      outRect.set(0, 0, 0, spacing / 2)
    } else {
      // With spanCount 3 and spacing 30, sideSpacing is 15: span 0 gets left 30 and right 0, span
      // 1 gets left 15 and right 15, span 2 gets left 0 and right 30.
      val sideSpacing = spacing / (layoutManager.spanCount - 1)

      outRect.set(
          if (spanIndex == 0) spacing
          else if (spanIndex + size >= layoutManager.spanCount) 0
          else (layoutManager.spanCount - spanIndex - 1) * sideSpacing,
          0,
          if (spanIndex == 0) 0
          else if (size + spanIndex >= layoutManager.spanCount) spacing
          else sideSpacing * spanIndex,
          spacing / 2
      )
    }
  }

}
