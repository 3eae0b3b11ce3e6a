/*
 * A SwipeRevealLayout that lets short gestures reach its children: if the up event lands within 50
 * pixels horizontally of the down point, the event is not intercepted. Longer moves leave the
 * decision to the library's own interception.
 */
package com.obvinor.mimikkoui.launcher.view.swipemenu;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

public class PullSwipeLayout extends SwipeRevealLayout {
    /**
     * x coordinates, in this view's pixels, of the last down and up events.
     */
    float upX;
    float downX;
    public PullSwipeLayout(Context context) {
        super(context);
    }

    public PullSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullSwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * super still sees every event so its drag tracking stays current. Its result is ANDed in, so
     * this method can only veto interception, never force it. For example, down at 100 and up at
     * 130 is 30 pixels, so the up event is not intercepted.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        boolean intercept = true;
        switch (action){
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                upX = ev.getX();
                float distance = Math.abs(upX - downX);
                if(distance>50){
                    intercept = true;
                }else{
                    intercept = false;
                }
                break;
        }
        intercept &= super.onInterceptTouchEvent(ev);
        return intercept;
    }

}
