package com.obvinor.mimikkoui.dynamic_overlay_library.util;

/**
 * Scrolling helpers of the overlay panels.
 */
public class ScrollUtil {

    /**
     * Part of the screen the panel may move past its bound at most.
     */
    private static final float OVERSCROLL_DAMP_FACTOR = 0.14f;

    private ScrollUtil() {
    }

    /**
     * How far a panel moves past its bound when the finger has pulled it {@code overscroll} px
     * past: the pull is damped, more the further it goes, and never moves the panel more than
     * a small part of {@code screenWidth}. Keeps the pull's sign.
     */
    public static int computeOverscrollOffset(float overscroll, int screenWidth) {
        if (screenWidth <= 0) {
            return 0;
        }
        float f = overscroll / screenWidth;
        if (f == 0) {
            return 0;
        }
        float sign = Math.signum(f);
        float a = Math.abs(f) - 1.0f;
        float damped = Math.min(1.0f, a * a * a + 1.0f);
        return Math.round(OVERSCROLL_DAMP_FACTOR * sign * damped * screenWidth);
    }
}
