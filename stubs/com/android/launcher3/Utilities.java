package com.android.launcher3;

import android.view.View;

/**
 * Stand-in for the host launcher's Utilities; written from this project's calls.
 */
public final class Utilities {

    private Utilities() {
    }

    /** Whether the point (in the view's own coordinates) is within the view, widened by slop. */
    public static boolean pointInView(View v, float localX, float localY, float slop) {
        return localX >= -slop && localY >= -slop && localX < (v.getWidth() + slop)
                && localY < (v.getHeight() + slop);
    }
}
