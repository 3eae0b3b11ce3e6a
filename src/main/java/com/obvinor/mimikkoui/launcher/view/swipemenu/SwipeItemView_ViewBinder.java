/*
 * ButterKnife binder hook for SwipeItemView that hands the target, finder and source to a new
 * SwipeItemView_Unbinder.
 */
package com.obvinor.mimikkoui.launcher.view.swipemenu;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class SwipeItemView_ViewBinder implements butterknife.internal.ViewBinder<SwipeItemView> {
    @Override
    public Unbinder bind(Finder finder, SwipeItemView target, Object source) {
        return new SwipeItemView_Unbinder<>(target, finder, source);
    }
}
