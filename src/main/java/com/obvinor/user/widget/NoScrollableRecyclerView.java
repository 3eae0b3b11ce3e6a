/*
 * A RecyclerView that ignores all touch input unless scrolling has been switched on with
 * setIsScrollable. While the flag is false, which is its starting value, every touch entry point
 * returns false without reaching RecyclerView.
 */
package com.obvinor.user.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不可以滚动的RecyclerView
 */

public class NoScrollableRecyclerView extends RecyclerView {

    private boolean scrollable = false;

    public NoScrollableRecyclerView(Context context) {
        super(context);
    }

    public NoScrollableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When scrollable is false the && short-circuits, so RecyclerView never sees the event and
        // the parent treats the touch as unhandled.
        return scrollable && super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return scrollable && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return scrollable && super.onTouchEvent(e);
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setIsScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
