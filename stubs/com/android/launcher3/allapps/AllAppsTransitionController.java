package com.android.launcher3.allapps;

/**
 * Stand-in for the host launcher's all-apps transition (Launcher3's AllAppsTransitionController,
 * not served); written from this project's calls. Transitions here are immediate.
 */
public class AllAppsTransitionController {

    private boolean transitioning;

    /** Whether the all-apps view is moving. */
    public boolean nW() {
        return transitioning;
    }
}
