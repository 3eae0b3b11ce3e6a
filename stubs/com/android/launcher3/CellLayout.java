package com.android.launcher3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the host launcher's CellLayout, one page of the workspace; written from this
 * project's calls. Its icons and widgets sit in one child container.
 */
public class CellLayout extends FrameLayout {

    private final FrameLayout mShortcutsAndWidgets;
    private float mBackgroundAlpha = 1f;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mShortcutsAndWidgets = new FrameLayout(context);
        addView(mShortcutsAndWidgets, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The container of the page's icons and widgets. */
    public ViewGroup getShortcutsAndWidgets() {
        return mShortcutsAndWidgets;
    }

    /** Animated by name ("backgroundAlpha"). */
    public void setBackgroundAlpha(float alpha) {
        mBackgroundAlpha = alpha;
        Drawable background = getBackground();
        if (background != null) {
            background.setAlpha(Math.round(alpha * 255));
        }
    }

    public float getBackgroundAlpha() {
        return mBackgroundAlpha;
    }
}
