package com.android.launcher3;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Stand-in for the host launcher's StylusEventHelper; written from this project's calls. It tells
 * its listener when the stylus button goes down and up over the view.
 */
public class StylusEventHelper {

    /** Hears the stylus button. */
    public interface StylusButtonListener {
        boolean onPressed(MotionEvent event);

        boolean onReleased(MotionEvent event);
    }

    private final StylusButtonListener mListener;
    private final View mView;
    private final float mSlop;
    private boolean mIsButtonPressed;

    public StylusEventHelper(StylusButtonListener listener, View view) {
        mListener = listener;
        mView = view;
        mSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    /** True when the event was a stylus button press or release that the listener took. */
    public boolean onMotionEvent(MotionEvent event) {
        final boolean stylusButtonPressed = isStylusButtonPressed(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsButtonPressed = stylusButtonPressed;
                if (mIsButtonPressed) {
                    return mListener.onPressed(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!Utilities.pointInView(mView, event.getX(), event.getY(), mSlop)) {
                    return false;
                }
                if (!mIsButtonPressed && stylusButtonPressed) {
                    mIsButtonPressed = true;
                    return mListener.onPressed(event);
                } else if (mIsButtonPressed && !stylusButtonPressed) {
                    mIsButtonPressed = false;
                    return mListener.onReleased(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsButtonPressed) {
                    mIsButtonPressed = false;
                    return mListener.onReleased(event);
                }
                break;
        }
        return false;
    }

    public boolean inStylusButtonPressed() {
        return mIsButtonPressed;
    }

    private static boolean isStylusButtonPressed(MotionEvent event) {
        return event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS
                && (event.getButtonState() & MotionEvent.BUTTON_SECONDARY) == MotionEvent.BUTTON_SECONDARY;
    }
}
