package com.obvinor.mimikkoui.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View lookups of the launcher's paged workspace.
 */
public class ViewUtils {

    /**
     * The child whose centre lies nearest to the list's centre (horizontally for a horizontal
     * list), that is the page a snap would settle on; null when the list has no children.
     */
    public static View findSnapView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm == null) return null;
        boolean horizontal = lm.canScrollHorizontally();
        int center = horizontal
                ? recyclerView.getPaddingLeft() + (recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight()) / 2
                : recyclerView.getPaddingTop() + (recyclerView.getHeight() - recyclerView.getPaddingTop() - recyclerView.getPaddingBottom()) / 2;
        View closest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int childCenter = horizontal ? (child.getLeft() + child.getRight()) / 2 : (child.getTop() + child.getBottom()) / 2;
            int distance = Math.abs(childCenter - center);
            if (distance < best) {
                best = distance;
                closest = child;
            }
        }
        return closest;
    }
}
