/*
 * Connects FindPassWordActivity to the view-binding library: bind passes target, finder and source
 * to a FindPassWordActivityUnbinder and returns it.
 */
package com.obvinor.mimikkoui.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindPassWordActivity_ViewBinder implements ViewBinder<FindPassWordActivity> {
    @Override
    public Unbinder bind(Finder finder, FindPassWordActivity target, Object source) {
        return new FindPassWordActivityUnbinder<>(target, finder, source);
    }
}
