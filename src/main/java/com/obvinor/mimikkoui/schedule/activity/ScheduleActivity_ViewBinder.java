/*
 * Connects Butter Knife to ScheduleActivity: bind casts the untyped target to ScheduleActivity,
 * and bindActivity returns a ScheduleActivityUnbinder built from that target, the finder and the
 * source.
 */
package com.obvinor.mimikkoui.schedule.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ScheduleActivity_ViewBinder implements ViewBinder {
  public ScheduleActivity_ViewBinder() {
  }

  public Unbinder bindActivity(Finder finder, ScheduleActivity target, Object source) {
    return new ScheduleActivityUnbinder<ScheduleActivity>(target, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (ScheduleActivity) target, source);
  }
}
