package com.android.launcher3;

import android.view.View;

/**
 * Stand-in for the host launcher's state transitions (Launcher3's
 * LauncherStateTransitionAnimation, not served); written from this project's calls: shows the
 * views of the state it goes to at once.
 */
public class LauncherStateTransitionAnimation {

    private final Launcher launcher;

    public LauncherStateTransitionAnimation(Launcher launcher) {
        this.launcher = launcher;
    }

    /** To the all-apps view. */
    public void al(boolean animated) {
        show(launcher.Ac);
    }

    /** To the widgets view. */
    public void am(boolean animated) {
        show(launcher.Ae);
    }

    /** To the apps, from the launcher's own menu. */
    public void dz(boolean animated) {
        al(animated);
    }

    /** To the workspace (or its menu), then runs onComplete. */
    public void a(Launcher.State toState, boolean animated, Runnable onComplete) {
        show(launcher.zR);
        if (onComplete != null) {
            onComplete.run();
        }
    }

    private void show(View target) {
        View[] views = {launcher.zR, launcher.Ac, launcher.Ae};
        for (View view : views) {
            if (view != null) {
                view.setVisibility(view == target ? View.VISIBLE : View.GONE);
            }
        }
        if (launcher.zY != null) {
            launcher.zY.setVisibility(target == launcher.zR ? View.VISIBLE : View.GONE);
        }
    }
}
