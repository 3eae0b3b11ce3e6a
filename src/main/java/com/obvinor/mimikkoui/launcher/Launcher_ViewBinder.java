/*
 * Butter Knife binder for Launcher. bind casts the target to Launcher, which throws for any other
 * type, and returns a Launcher_ViewBinding as the Unbinder for later unbinding.
 */
package com.obvinor.mimikkoui.launcher;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Launcher_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindLauncher(finder, (Launcher) target, source);
    }

    public Unbinder bindLauncher(Finder finder, Launcher target, Object source) {
        return new Launcher_ViewBinding<>(target, finder, source);
    }
}
