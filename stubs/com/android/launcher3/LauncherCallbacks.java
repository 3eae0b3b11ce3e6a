package com.android.launcher3;

/**
 * Stand-in for the host launcher's plugin callbacks (Launcher3's LauncherCallbacks, not served);
 * written from this project's calls.
 */
public interface LauncherCallbacks {

    /** True when the callbacks used up the back key. */
    boolean kR();
}
