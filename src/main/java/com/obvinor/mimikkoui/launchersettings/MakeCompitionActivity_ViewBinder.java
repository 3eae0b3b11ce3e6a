/*
 * Binds a MakeCompitionActivity's annotated views. The generic bind casts its target and delegates
 * to bindActivity, which creates the unbinder holding the injectee, finder and source object.
 */
package com.obvinor.mimikkoui.launchersettings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MakeCompitionActivity_ViewBinder implements ViewBinder {
    public Unbinder bindActivity(Finder finder, MakeCompitionActivity injectee, Object object) {
        return new MakeCompitionActivityUnbinder<>(injectee, finder, object);
    }

    @Override
    public Unbinder bind(Finder finder, Object injectee, Object object) {
        return bindActivity(finder, (MakeCompitionActivity) injectee, object);
    }
}
