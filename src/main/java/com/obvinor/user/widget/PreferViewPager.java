/*
 * A ViewPager that takes over a drag as soon as it moves mostly sideways past the system touch
 * slop, rather than leaving that choice to ViewPager's own interception rule. The down position is
 * stored on ACTION_DOWN, and each later move is measured against it.
 */
package com.obvinor.user.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class PreferViewPager extends ViewPager {

    int mTouchSlop = 0;

    public PreferViewPager(@NonNull Context context) {
        this(context, null);
    }

    public PreferViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    int mLastX;
    int mLastY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Masking strips the pointer index bits, so the switch compares only the bare action code.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastX = (int) ev.getX();
                mLastY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int currentX = (int) ev.getX();

                // Distances are measured from the down point, not from the previous move. With a
                // slop of 8, a move 12 px across and 5 px down is intercepted, while 12 across and
                // 15 down falls through to the default rule.
                float deltaX = Math.abs((float) currentX - mLastX);
                float deltaY = Math.abs(ev.getY() - mLastY);

                // a mainly horizontal drag beyond the touch slop is taken by the pager
                if (deltaX > mTouchSlop && deltaX > deltaY) {
                    // super is still called so ViewPager processes this move before the result is
                    // forced to true.
                    super.onInterceptTouchEvent(ev);
                    return true;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
