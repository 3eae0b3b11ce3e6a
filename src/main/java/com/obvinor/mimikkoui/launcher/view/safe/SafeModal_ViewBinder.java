/*
 * Lets ButterKnife bind SafeModal's annotated views via a SafeModalBinder made from the target,
 * finder and source.
 */
package com.obvinor.mimikkoui.launcher.view.safe;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SafeModal_ViewBinder implements ViewBinder<SafeModal> {
  @Override
  public Unbinder bind(Finder finder, SafeModal target, Object source) {
    return new SafeModalBinder<>(target, finder, source);
  }
}
