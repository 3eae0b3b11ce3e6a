/*
 * Butter Knife entry point for ServantSettingsActivity: bind() creates the binding that fills the
 * activity's view fields and returns it for later unbinding.
 */
package com.obvinor.mimikkoui.servant;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ServantSettingsActivity_ViewBinder implements ViewBinder<ServantSettingsActivity> {
  @Override
  public Unbinder bind(Finder finder, ServantSettingsActivity target, Object source) {
    return new ServantSettingsActivity_ViewBinding<>(target, finder, source);
  }
}
