package com.android.launcher3;

import android.content.Context;

import com.obvinor.mimikkoui.launcher3.customization.model.ObvinorLauncherModel;

/**
 * Stand-in for the host launcher's app state (Launcher3, not served; the project calls it under
 * this short name): one instance for the process, made by {@link #T} and looked up without making
 * one by {@link #ku} (null again once no launcher is left), holding the launcher's model (the project's model subclass, which the
 * launcher reads back as such) and its theme prompt {@link #kD}.
 */
public class ad {

    private static ad sInstance;

    private final LauncherModel model = new ObvinorLauncherModel();

    private final ThemePrompt themePrompt = new ThemePrompt();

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

    /** Drops the instance once no launcher is left (the host made it for its launcher). */
    static synchronized void release() {
        sInstance = null;
    }

    /** The launcher's model. */
    public LauncherModel kx() {
        return model;
    }

    /** The prompt that asks before a theme is applied. */
    public ThemePrompt kD() {
        return themePrompt;
    }
}
