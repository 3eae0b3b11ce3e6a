package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the host launcher's hotseat (Launcher3's Hotseat, not served); written from this
 * project's calls: one row of cells below the workspace.
 */
public class Hotseat extends FrameLayout {

    private final CellLayout content;

    public Hotseat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Hotseat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        content = new CellLayout(context, null, 0, 5, 1);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CellLayout getLayout() {
        return content;
    }

    /** The rank of a cell in the hotseat's row. */
    public int p(int x, int y) {
        return x;
    }
}
