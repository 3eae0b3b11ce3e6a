/*
 * A GridView that measures itself tall enough to lay out every row and drops drag gestures, so a
 * surrounding scroll container does all the scrolling.
 */
package com.obvinor.mimikkoui.launcher.view.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The size part of a MeasureSpec only has 30 bits, so the largest int is shifted right by two
     * to fit, and AT_MOST lets the grid take whatever height its rows need.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures every row, so the scrolling parent can show them all.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Swallow move events so the grid never scrolls
                return true;
        }
        // Down, up and cancel events still reach the grid, so taps on items keep working.
        return super.dispatchTouchEvent(ev);
    }
}
