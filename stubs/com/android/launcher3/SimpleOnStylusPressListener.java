package com.android.launcher3;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the host launcher's SimpleOnStylusPressListener; written from this project's calls.
 * A stylus button press long-clicks the view.
 */
public class SimpleOnStylusPressListener implements StylusEventHelper.StylusButtonListener {

    private final View mView;

    public SimpleOnStylusPressListener(View view) {
        mView = view;
    }

    @Override
    public boolean onPressed(MotionEvent event) {
        return mView.isLongClickable() && mView.performLongClick();
    }

    @Override
    public boolean onReleased(MotionEvent event) {
        return false;
    }
}
