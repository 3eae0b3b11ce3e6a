/*
 * A relative layout that can draw its children in reverse order, so the first child ends up on top
 * while layout positions stay unchanged.
 */
package com.obvinor.common.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ReverseRelativeLayout extends RelativeLayout{

    public boolean isReverse() {
        return reverse;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
        // getChildDrawingOrder is consulted only while a custom drawing order is enabled.
        setChildrenDrawingOrderEnabled(reverse);
        invalidate();
    }

    /**
     * Assigning this package-visible field directly does not enable the custom drawing order.
     * Reversal only takes effect through setReverse.
     */
    boolean reverse = false;

    public ReverseRelativeLayout(Context context) {
        super(context);
    }

    public ReverseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReverseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Example: with 3 children, drawing step 0 returns index 2 and step 2 returns index 0.
        return reverse ? childCount - 1 - i : super.getChildDrawingOrder(childCount, i);
    }
}
