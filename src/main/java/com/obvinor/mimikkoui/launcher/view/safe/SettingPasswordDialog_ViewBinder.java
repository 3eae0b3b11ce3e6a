/*
 * Lets ButterKnife bind SettingPasswordDialog's annotated views by returning a
 * SettingPasswordDialogBinder for the target, finder and source.
 */
package com.obvinor.mimikkoui.launcher.view.safe;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingPasswordDialog_ViewBinder implements ViewBinder<SettingPasswordDialog> {
  @Override
  public Unbinder bind(Finder finder, SettingPasswordDialog target, Object source) {
    return new SettingPasswordDialogBinder<>(target, finder, source);
  }
}
