/*
 * Butter Knife binder for UserCenterActivity: bind passes the target, finder and source to a new
 * UserCenterActivityUnbinder.
 */
package com.obvinor.mimikkoui.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserCenterActivity_ViewBinder implements ViewBinder<UserCenterActivity> {
    @Override
    public Unbinder bind(Finder finder, UserCenterActivity target, Object source) {
        return new UserCenterActivityUnbinder<>(target, finder, source);
    }
}
