package com.obvinor.mimikkoui.launcher3.customization.gesture.core;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.obvinor.mimikkoui.launcher3.customization.CustomizationHost;

import def.SwipeListener;

/**
 * Turns a gesture into a swipe up (0) or down (1): a mostly vertical move of at least
 * {@link #MIN_SWIPE_DP} dp, or a vertical fling. No swipe is reported while the quick menu's
 * show or hide transition runs.
 */
public class GestureController {

    static final float MIN_SWIPE_DP = 48f;

    private final CustomizationHost host;
    private SwipeListener swipeListener;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private boolean tracking;
    private boolean transitionRunning;

    public GestureController(CustomizationHost host) {
        this.host = host;
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    /** Set by the quick menu while its transition runs. */
    public void setTransitionRunning(boolean running) {
        transitionRunning = running;
    }

    public boolean isTransitionRunning() {
        return transitionRunning;
    }

    public CustomizationHost getHost() {
        return host;
    }

    public void handleInterceptTouch(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            start(ev);
        }
    }

    public void handleTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking && velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (tracking) {
                    finish(ev);
                }
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
        }
    }

    private void start(MotionEvent ev) {
        reset();
        downX = ev.getX();
        downY = ev.getY();
        tracking = true;
        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
    }

    private void finish(MotionEvent ev) {
        if (swipeListener == null || transitionRunning) {
            return;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        velocityTracker.addMovement(ev);
        velocityTracker.computeCurrentVelocity(1000);
        float vy = velocityTracker.getYVelocity();
        if (Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        int type = swipeType(dy, vy, minSwipeDistance(), minFlingVelocity());
        if (type >= 0) {
            swipeListener.onSwipe(type);
        }
    }

    /**
     * The swipe a vertical move makes: 0 up, 1 down, -1 none. A move too short still counts when
     * it is flung fast enough in its own direction.
     */
    static int swipeType(float dy, float velocityY, float minDistance, float minVelocity) {
        boolean far = Math.abs(dy) >= minDistance;
        boolean fast = Math.abs(velocityY) >= minVelocity && Math.signum(velocityY) == Math.signum(dy);
        if (dy == 0 || !(far || fast)) {
            return -1;
        }
        return dy < 0 ? SwipeListener.SWIPE_UP : SwipeListener.SWIPE_DOWN;
    }

    private float minSwipeDistance() {
        return MIN_SWIPE_DP * android.content.res.Resources.getSystem().getDisplayMetrics().density;
    }

    private float minFlingVelocity() {
        return ViewConfiguration.getMinimumFlingVelocity() * 4f;
    }

    private void reset() {
        tracking = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
