package com.android.launcher3;

import android.animation.AnimatorSet;

/**
 * Stand-in for the host launcher's animation helpers (Launcher3's LauncherAnimUtils, not served);
 * written from this project's calls.
 */
public class ac {

    private ac() {
    }

    /** A new, empty animator set. */
    public static AnimatorSet kt() {
        return new AnimatorSet();
    }
}
