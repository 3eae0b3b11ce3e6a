/*
 * Lets Butter Knife bind MyServantActivity's @BindView fields by creating a
 * MyServantActivity_ViewBinding for the target, finder and source.
 */
package com.obvinor.mimikkoui.servant;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyServantActivity_ViewBinder
    implements ViewBinder<MyServantActivity> {
  @Override
  public Unbinder bind(Finder finder, MyServantActivity target, Object source) {
    return new MyServantActivity_ViewBinding<>(target, finder, source);
  }
}
