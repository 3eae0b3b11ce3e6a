package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Stand-in for the host launcher's floating views (Launcher3's AbstractFloatingView: folders,
 * popups; not served); written from this project's calls: a view opened on the drag layer, closed
 * by the back key or when the launcher closes them all.
 */
public class AbstractFloatingView extends LinearLayout {

    protected boolean mIsOpen;

    public AbstractFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isOpen() {
        return mIsOpen;
    }

    /** Closes the view: takes it off its parent. */
    public final void close(boolean animate) {
        mIsOpen = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** The text field being edited in the view, or null. */
    public ExtendedEditText getActiveTextView() {
        return null;
    }

    /** The view whose touches count as the view's own, or null. */
    public View getExtendedTouchView() {
        return null;
    }

    /** The topmost open floating view on the launcher's drag layer, or null. */
    public static AbstractFloatingView b(Launcher launcher) {
        ViewGroup dragLayer = launcher.getDragLayer();
        if (dragLayer == null) {
            return null;
        }
        for (int i = dragLayer.getChildCount() - 1; i >= 0; i--) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof AbstractFloatingView && ((AbstractFloatingView) child).isOpen()) {
                return (AbstractFloatingView) child;
            }
        }
        return null;
    }

    /** Closes every open floating view of the launcher. */
    public static void a(Launcher launcher) {
        AbstractFloatingView view;
        while ((view = b(launcher)) != null) {
            view.close(false);
        }
    }
}
