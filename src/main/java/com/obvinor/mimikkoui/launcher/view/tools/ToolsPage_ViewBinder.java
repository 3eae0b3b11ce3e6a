/*
 * A ButterKnife binder that builds a ToolsPage_ViewBinding for a ToolsPage and returns it as the
 * Unbinder.
 */
package com.obvinor.mimikkoui.launcher.view.tools;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ToolsPage_ViewBinder implements ViewBinder<ToolsPage> {
    @Override
    public Unbinder bind(Finder finder, ToolsPage target, Object source) {
        return new ToolsPage_ViewBinding<>(target, finder, source);
    }
}
