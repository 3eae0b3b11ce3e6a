/*
 * Adapts ButterKnife's generic ViewBinder to BanIndexPage: bind casts the target, and bindViews
 * returns a BanIndexPage_ViewBinding as the Unbinder.
 */
package com.obvinor.mimikkoui.launcher.view.banindex;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BanIndexPage_ViewBinder implements ViewBinder {
    public Unbinder bindViews(Finder paramFinder, final BanIndexPage paramTarget, Object paramSource) {
        return new BanIndexPage_ViewBinding<>(paramTarget, paramFinder, paramSource);
    }

    @Override
    public Unbinder bind(Finder paramFinder, Object paramTarget, Object paramSource) {
        // Throws ClassCastException if the target is not a BanIndexPage.
        return bindViews(paramFinder, (BanIndexPage) paramTarget, paramSource);
    }
}
