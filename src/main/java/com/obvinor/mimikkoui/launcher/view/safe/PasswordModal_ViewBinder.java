/*
 * Lets ButterKnife bind PasswordModal's annotated views by returning a PasswordModalBinder for the
 * given target, finder and source.
 */
package com.obvinor.mimikkoui.launcher.view.safe;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PasswordModal_ViewBinder implements ViewBinder<PasswordModal> {
  @Override
  public Unbinder bind(Finder finder, PasswordModal target, Object source) {
    return new PasswordModalBinder<>(target, finder, source);
  }
}
