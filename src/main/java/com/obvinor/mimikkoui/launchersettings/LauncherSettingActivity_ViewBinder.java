/*
 * Binds a LauncherSettingActivity's annotated views. The generic bind casts its target and passes
 * it to bindActivity, which creates the unbinder holding the injectee, finder and source object.
 */
package com.obvinor.mimikkoui.launchersettings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LauncherSettingActivity_ViewBinder implements ViewBinder {
    public Unbinder bindActivity(Finder finder, LauncherSettingActivity injectee, Object object) {
        return new LauncherSettingActivityUnbinder<>(injectee, finder, object);
    }

    @Override
    public Unbinder bind(Finder finder, Object injectee, Object object) {
        return bindActivity(finder, (LauncherSettingActivity) injectee, object);
    }
}
