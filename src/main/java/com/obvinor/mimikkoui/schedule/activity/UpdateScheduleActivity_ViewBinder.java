/*
 * Butter Knife view binder for UpdateScheduleActivity: the generic bind method casts its target to
 * UpdateScheduleActivity and delegates to bindActivity, which returns a new
 * UpdateScheduleActivityUnbinder built from that target, the finder and the source.
 */
package com.obvinor.mimikkoui.schedule.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdateScheduleActivity_ViewBinder implements ViewBinder {
  public UpdateScheduleActivity_ViewBinder() {
  }

  public Unbinder bindActivity(Finder finder, UpdateScheduleActivity target, Object source) {
    return new UpdateScheduleActivityUnbinder<UpdateScheduleActivity>(target, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (UpdateScheduleActivity) target, source);
  }
}
