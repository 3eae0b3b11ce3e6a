/*
 * Lets ButterKnife bind ChangePasswordDialog's annotated views by returning a
 * ChangePasswordDialogBinder built from the target, finder and source.
 */
package com.obvinor.mimikkoui.launcher.view.safe;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChangePasswordDialog_ViewBinder implements ViewBinder<ChangePasswordDialog> {
  @Override
  public Unbinder bind(Finder finder, ChangePasswordDialog target, Object source) {
    return new ChangePasswordDialogBinder<>(target, finder, source);
  }
}
