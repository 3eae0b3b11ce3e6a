package com.android.launcher3;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Stand-in for the host launcher's device profile (Launcher3's DeviceProfile, not served); written
 * from this project's calls: screen width, insets and the edges where a long press is ignored.
 */
public class DeviceProfile {

    public final InvariantDeviceProfile uU = new InvariantDeviceProfile();
    public final Rect insets = new Rect();
    private final int widthPx;
    private final int edgeMarginPx;

    public DeviceProfile(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        widthPx = metrics.widthPixels;
        edgeMarginPx = Math.round(8 * metrics.density);
    }

    /** Whether a long press at x is at a screen edge (with no inset there), where it is ignored. */
    public boolean n(float x) {
        boolean leftEdge = insets.left == 0 && x < edgeMarginPx;
        boolean rightEdge = insets.right == 0 && x > widthPx - edgeMarginPx;
        return leftEdge || rightEdge;
    }
}
