package com.obvinor.mimikkoui.launcher3.customization;

import com.android.launcher3.Launcher;

/**
 * Placeholder for the project's ObvinorLauncher (src/main/java, brought in by part p05) so that the
 * top menu compiles on its own; the lead drops this file when the two join. TopMenuBar calls
 * onScreenRemoved, which the project's ObvinorLauncher does not declare yet.
 */
public class ObvinorLauncher extends Launcher {

    public void onScreenRemoved(long screenId) {
    }
}
