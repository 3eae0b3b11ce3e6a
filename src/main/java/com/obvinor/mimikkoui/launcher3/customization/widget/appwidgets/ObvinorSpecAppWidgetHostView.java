/*
 * Hosts widget content in a frame layout and turns a held press, or a stylus press with the button
 * held, into a long click on the hosted view. onInterceptTouchEvent does the tracking: on
 * ACTION_DOWN it posts the long-press check and registers this view with the launcher's drag layer
 * as its touch-complete listener; once a long press has fired, it takes the rest of the gesture.
 * When an AdapterView sits anywhere inside, the drag layer is told not to intercept from
 * ACTION_DOWN until onLongClick releases it, so inner lists can scroll. The AdapterView flag is
 * recomputed on every layout pass.
 */
package com.obvinor.mimikkoui.launcher3.customization.widget.appwidgets;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.android.launcher3.CheckLongPressHelper;
import com.android.launcher3.Launcher;
import com.android.launcher3.SimpleOnStylusPressListener;
import com.android.launcher3.StylusEventHelper;
import com.android.launcher3.Utilities;
import com.android.launcher3.dragndrop.DragLayer;

public class ObvinorSpecAppWidgetHostView extends FrameLayout implements View.OnLongClickListener, DragLayer.TouchCompleteListener {

    private float mTouchSlop;
    private final Context mContext;
    /**
     * Set by onLayout from a recursive scan, and read on ACTION_DOWN and in onLongClick to decide
     * whether the drag layer's interception must be held off and later released.
     */
    private boolean hasAdapterChild;
    private Callback callback;

    private final StylusEventHelper dragController;
    private final CheckLongPressHelper longPressHelper;

    public ObvinorSpecAppWidgetHostView(Context context) {
        super(context);
        mContext = context;
        // This view is both the view being watched and the listener, so a press held long enough
        // ends in this class's onLongClick.
        longPressHelper = new CheckLongPressHelper(this,this);
        // A stylus press with its button held is routed through SimpleOnStylusPressListener back
        // to this view as a long click, bypassing the timed check.
        dragController = new StylusEventHelper(new SimpleOnStylusPressListener(this),this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rescanning on each layout picks up children that were added or replaced after the view
        // was first built.
        hasAdapterChild = containsAdapterView(this);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Clears any pending check and the previous gesture's state before hasPerformedLongPress
        // is read below, so a long press from the last gesture does not make this one be
        // intercepted.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            longPressHelper.cancelLongPress();
        }
        // The long press already fired in this gesture, so the remaining events are taken here and
        // children do not also treat them as a tap or scroll.
        if (longPressHelper.hasPerformedLongPress()) {
            longPressHelper.cancelLongPress();
            return true;
        }
        if (dragController.onMotionEvent(ev)) {
            longPressHelper.cancelLongPress();
            return true;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!Utilities.pointInView(this, ev.getX(), ev.getY(), mTouchSlop)) {
                    // Too far away, no need to further poll for a long press.
                    longPressHelper.cancelLongPress();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                final DragLayer pl = Launcher.getLauncher(getContext()).getDragLayer();
                // Keeps the drag layer from stealing move events so an inner list can scroll;
                // onLongClick lifts this again.
                if (hasAdapterChild) {
                    pl.requestDisallowInterceptTouchEvent(true);
                }
                // With the stylus button held, the stylus helper handles the press, so no timed
                // check is posted.
                if (!dragController.inStylusButtonPressed()) {
                    longPressHelper.postCheckForLongPress();
                }
                // Lets the drag layer report the end of the gesture even after it has taken the
                // events over, so onTouchComplete can drop a check still pending.
                pl.setTouchCompleteListener(this);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                longPressHelper.cancelLongPress();
        }
        return false;

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!Utilities.pointInView(this, ev.getX(), ev.getY(), mTouchSlop)) {
                    // Too far away, no need to further poll for a long press.
                    longPressHelper.cancelLongPress();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                longPressHelper.cancelLongPress();
        }
        // Always false, so this view never consumes touches itself; it only cancels the pending
        // check when the finger leaves or lifts.
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        if (hasAdapterChild) {
            // Hands interception back to the drag layer so the drag that follows a long press can
            // begin.
            Launcher.getLauncher(getContext()).getDragLayer().requestDisallowInterceptTouchEvent(false);
        }
        v.performLongClick();
        return true;
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        longPressHelper.cancelLongPress();
    }

    @Override
    public void onTouchComplete() {
        // A pending check is dropped when the gesture ends without a long press; a performed one
        // is left for the next ACTION_DOWN to reset.
        if (!longPressHelper.hasPerformedLongPress()) {
            longPressHelper.cancelLongPress();
        }
    }

    /**
     * 判断当前view之内是否有AdapterView
     */
    private boolean containsAdapterView(ViewGroup parent) {
        // Depth-first search that returns at the first AdapterView found and skips children that
        // are not ViewGroups, e.g. Frame > Linear > ListView gives true at the third level.
        if (parent instanceof AdapterView) {
            return true;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup)
                if (containsAdapterView((ViewGroup) child)) {
                    return true;
                }
        }
        return false;
    }

    public interface Callback {

        void onViewAdded(ViewGroup child);

        void onViewRemoved(ViewGroup child);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }


    public static ObvinorSpecAppWidgetHostView create(Context context){
        return new ObvinorSpecAppWidgetHostView(context);
    }
}
