/*
 * Connects BindQQActivity to the view-binding library: bind passes target, finder and source to a
 * BindQQActivityUnbinder, which it returns.
 */
package com.obvinor.mimikkoui.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindQQActivity_ViewBinder implements ViewBinder<BindQQActivity> {
    @Override
    public Unbinder bind(Finder finder, BindQQActivity target, Object source) {
        return new BindQQActivityUnbinder<>(target, finder, source);
    }
}
