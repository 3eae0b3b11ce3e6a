/*
 * Connects UserSigninActivity to ButterKnife's ViewBinder interface: bind just delegates to
 * createUnbinder, which returns a new UserSigninActivityUnbinder built from the target, finder and
 * source.
 */
package com.obvinor.mimikkoui.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserSigninActivity_ViewBinder
implements ViewBinder<UserSigninActivity> {
    public Unbinder createUnbinder(final Finder finder, final UserSigninActivity target, Object source) {
        return new UserSigninActivityUnbinder<>(target, finder, source);
    }

    @Override
    public Unbinder bind(final Finder finder, final UserSigninActivity target, Object source) {
        return (this.createUnbinder(finder, target, source));
    }
}
