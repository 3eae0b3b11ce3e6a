/*
 * Extends WebView with a scroll-position callback and a switch that can block drag scrolling.
 * onScrollChanged forwards every scroll change to the registered listener after the base handling.
 * onTouchEvent rejects move events while scrolling is off, which lets a parent such as
 * NoticeContainer take the gesture.
 */
package com.obvinor.mimikkoui.servant;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ScrollWebView extends WebView {


    private boolean canScroll = true;
    public OnScrollChangeListener listener;


    public interface OnScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only moves are dropped. Downs and ups still reach the base class, so the start and end
        // of a gesture are still handled.
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_MOVE && !canScroll) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
