/*
 * Butter Knife binder for UserFindPassWordActivity: bind passes the target, finder and source to a
 * new UserFindPassWordActivityUnbinder.
 */
package com.obvinor.mimikkoui.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserFindPassWordActivity_ViewBinder implements ViewBinder<UserFindPassWordActivity> {
    @Override
    public Unbinder bind(Finder finder, UserFindPassWordActivity target, Object source) {
        return new UserFindPassWordActivityUnbinder<>(target, finder, source);
    }
}
