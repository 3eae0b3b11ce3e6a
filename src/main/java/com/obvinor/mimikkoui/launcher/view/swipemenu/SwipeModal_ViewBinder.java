/*
 * ButterKnife binder hook for SwipeModal that hands the target, finder and source to a new
 * SwipeModal_Unbinder.
 */
package com.obvinor.mimikkoui.launcher.view.swipemenu;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class SwipeModal_ViewBinder implements butterknife.internal.ViewBinder<SwipeModal> {
    @Override
    public Unbinder bind(Finder finder, SwipeModal target, Object source) {
        return new SwipeModal_Unbinder<>(target, finder, source);
    }
}
