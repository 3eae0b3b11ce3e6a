package com.android.launcher3;

import android.content.Context;

/**
 * Stand-in for the host launcher's app state (Launcher3, not served; the project calls it under
 * this short name): one instance for the process, made by {@link #T} and looked up without making
 * one by {@link #ku}, holding the launcher's model.
 */
public class ad {

    private static ad sInstance;

    private final LauncherModel model = new LauncherModel();

    private ad() {
    }

    /** The instance, made on first use. */
    public static synchronized ad T(Context context) {
        if (sInstance == null) {
            sInstance = new ad();
        }
        return sInstance;
    }

    /** The instance if the launcher has made one, else null. */
    public static synchronized ad ku() {
        return sInstance;
    }

    /** The launcher's model. */
    public LauncherModel kx() {
        return model;
    }
}
