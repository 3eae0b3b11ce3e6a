/*
 * Binds an AboutActivity's annotated views. The generic bind casts its target and delegates to
 * bindActivity, which builds the unbinder holding the injectee, finder and source object.
 */
package com.obvinor.mimikkoui.launchersettings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutActivity_ViewBinder implements ViewBinder {
    public Unbinder bindActivity(Finder finder, AboutActivity injectee, Object object) {
        return new AboutActivityUnbinder<>(injectee, finder, object);
    }

    @Override
    public Unbinder bind(Finder finder, Object injectee, Object object) {
        // The cast throws ClassCastException for any target that is not an AboutActivity.
        return bindActivity(finder, (AboutActivity) injectee, object);
    }
}
