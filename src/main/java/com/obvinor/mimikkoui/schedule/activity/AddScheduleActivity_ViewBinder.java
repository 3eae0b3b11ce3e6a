/*
 * Provides ButterKnife's binder for AddScheduleActivity, passing target, finder and source to an
 * AddScheduleActivityUnbinder returned as the Unbinder.
 */
package com.obvinor.mimikkoui.schedule.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddScheduleActivity_ViewBinder implements ViewBinder<AddScheduleActivity> {
  @Override public Unbinder bind(Finder finder, AddScheduleActivity target, Object source) {
    return new AddScheduleActivityUnbinder<>(target, finder, source);
  }
}
