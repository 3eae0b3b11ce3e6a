/*
 * A ViewPager whose swiping can be turned off. While canScroll is false, both touch hooks return
 * false without running the pager's own handling, so the page stays where it is.
 */
package com.obvinor.mimikkoui.ui_toolkit_library.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义viewpager,控制是否滑动
 */
public class ControlScrollViewPager extends ViewPager {
    private boolean canScroll = true;

    public ControlScrollViewPager(Context context) {
        super(context);
    }

    public ControlScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (canScroll) {
            return super.onInterceptTouchEvent(ev);
        }

        // This branch always returns false, so the event is neither intercepted nor consumed.
        return canScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canScroll) {
            return super.onTouchEvent(ev);
        }

        return canScroll;
    }
}
