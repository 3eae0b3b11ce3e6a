package com.android.launcher3;

import android.view.View;
import android.view.ViewConfiguration;

/**
 * Stand-in for the host launcher's CheckLongPressHelper; written from this project's calls. After
 * the long-press timeout it hands the view to the listener, unless the press was cancelled.
 */
public class CheckLongPressHelper {

    private final View mView;
    private final View.OnLongClickListener mListener;
    private boolean mHasPerformedLongPress;
    private Runnable mPendingCheckForLongPress;

    public CheckLongPressHelper(View v, View.OnLongClickListener listener) {
        mView = v;
        mListener = listener;
    }

    public void postCheckForLongPress() {
        mHasPerformedLongPress = false;
        if (mPendingCheckForLongPress == null) {
            mPendingCheckForLongPress = this::checkForLongPress;
        }
        mView.postDelayed(mPendingCheckForLongPress, ViewConfiguration.getLongPressTimeout());
    }

    public void cancelLongPress() {
        mHasPerformedLongPress = false;
        if (mPendingCheckForLongPress != null) {
            mView.removeCallbacks(mPendingCheckForLongPress);
            mPendingCheckForLongPress = null;
        }
    }

    public boolean hasPerformedLongPress() {
        return mHasPerformedLongPress;
    }

    private void checkForLongPress() {
        if (mView.getParent() != null && mView.hasWindowFocus() && !mHasPerformedLongPress) {
            boolean handled = mListener != null ? mListener.onLongClick(mView) : mView.performLongClick();
            if (handled) {
                mView.setPressed(false);
                mHasPerformedLongPress = true;
            }
        }
    }
}
