/*
 * Connects ChangePasswordActivity to the view-binding library: bind passes target, finder and
 * source to a ChangePasswordActivityUnbinder and returns it.
 */
package com.obvinor.mimikkoui.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChangePasswordActivity_ViewBinder implements ViewBinder<ChangePasswordActivity> {
    @Override
    public Unbinder bind(Finder finder, ChangePasswordActivity target, Object source) {
        return new ChangePasswordActivityUnbinder<>(target, finder, source);
    }
}
