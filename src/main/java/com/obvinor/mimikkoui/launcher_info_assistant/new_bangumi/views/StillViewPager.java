/*
 * A ViewPager that ignores touch swipes while mNoNeedScroll is true, which is the default. Pages
 * then change only through code such as setCurrentItem, and clearing the flag with
 * setmNoNeedScroll restores normal swiping.
 */
package com.obvinor.mimikkoui.launcher_info_assistant.new_bangumi.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不可滑动的ViewPager
 */
public class StillViewPager extends ViewPager{
    public StillViewPager(Context context) {
        super(context);
    }

    public StillViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isNoNeedScroll() {
        return mNoNeedScroll;
    }

    public void setmNoNeedScroll(boolean mNoNeedScroll) {
        this.mNoNeedScroll = mNoNeedScroll;
    }

    private boolean mNoNeedScroll = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false lets child views keep every touch while swiping is off.
        return mNoNeedScroll ? false : super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches are not consumed here either, so they pass on to the parent.
        return mNoNeedScroll ? false : super.onTouchEvent(ev);
    }

}
