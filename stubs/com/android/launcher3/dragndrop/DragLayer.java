package com.android.launcher3.dragndrop;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Stand-in for the host launcher's DragLayer, the frame over the whole launcher that drags are
 * drawn in; written from this project's calls. It maps descendants' positions into its own
 * coordinates and tells a listener when a touch gesture completes.
 */
public class DragLayer extends FrameLayout {

    /** Hears the end (up or cancel) of the current touch gesture, once. */
    public interface TouchCompleteListener {
        void onTouchComplete();
    }

    private TouchCompleteListener mTouchCompleteListener;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchCompleteListener(TouchCompleteListener listener) {
        mTouchCompleteListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        int action = ev.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && mTouchCompleteListener != null) {
            TouchCompleteListener listener = mTouchCompleteListener;
            mTouchCompleteListener = null;
            listener.onTouchComplete();
        }
        return handled;
    }

    /**
     * The descendant's rectangle in this layer's coordinates, scaled as it is drawn; returns the
     * scale.
     */
    public float a(View descendant, Rect r) {
        int[] coord = new int[2];
        float scale = b(descendant, coord);
        r.set(coord[0], coord[1],
                (int) (coord[0] + scale * descendant.getMeasuredWidth()),
                (int) (coord[1] + scale * descendant.getMeasuredHeight()));
        return scale;
    }

    /**
     * Maps a point in the descendant's coordinates (in place) into this layer's; returns the
     * descendant's total scale.
     */
    public float b(View descendant, int[] coord) {
        float scale = 1.0f;
        float[] pt = {coord[0], coord[1]};
        View v = descendant;
        while (v != this && v != null) {
            if (v != descendant) {
                pt[0] -= v.getScrollX();
                pt[1] -= v.getScrollY();
            }
            v.getMatrix().mapPoints(pt);
            scale *= v.getScaleX();
            pt[0] += v.getLeft();
            pt[1] += v.getTop();
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        coord[0] = Math.round(pt[0]);
        coord[1] = Math.round(pt[1]);
        return scale;
    }
}
