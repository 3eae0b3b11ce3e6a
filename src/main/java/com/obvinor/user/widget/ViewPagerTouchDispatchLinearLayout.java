/*
 * A LinearLayout that forwards touch events reaching its own onTouchEvent to a ViewPager among its
 * descendants. Swipes over parts of the layout whose children don't consume them can therefore
 * still page. The pager is looked up once, after inflation.
 */
package com.obvinor.user.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.obvinor.user.R;

import def.DebugLog;

/**
 * This extends LinearLayout to enable ViewPager scroll in nested scrolling child.
 */

public class ViewPagerTouchDispatchLinearLayout extends LinearLayout {

    private static final String TAG = "ViewPagerTouchDispatchL";

    private ViewPager viewPager;

    public ViewPagerTouchDispatchLinearLayout(Context context) {
        super(context);
    }

    public ViewPagerTouchDispatchLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerTouchDispatchLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookup runs after the children are inflated. If no view has this id, the field stays
        // null and every touch here goes unhandled.
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onTouchEvent only receives events that no child consumed. Returning the pager's result
        // keeps the rest of the gesture coming here only while the pager accepts it.
        boolean touched = viewPager != null && viewPager.dispatchTouchEvent(event);
        DebugLog.d(TAG, "onTouchEvent: " + event.getActionMasked() + ", touched=" + touched);
        return touched;
    }
}
