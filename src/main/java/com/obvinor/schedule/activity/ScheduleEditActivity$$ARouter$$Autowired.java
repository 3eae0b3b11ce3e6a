/*
 * Copies the routed intent extras into a ScheduleEditActivity: the parcelable "schedule" and the
 * "initSchedule" flag, which keeps the activity's current field value when that extra is missing.
 */
package com.obvinor.schedule.activity;

import def.AutowiredInjector;
import def.Router;
import def.SerializationService;

public class ScheduleEditActivity$$ARouter$$Autowired implements AutowiredInjector {

  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    ScheduleEditActivity substitute = (ScheduleEditActivity)target;
    substitute.schedule = substitute.getIntent().getParcelableExtra("schedule");
    substitute.initSchedule = substitute.getIntent().getBooleanExtra("initSchedule", substitute.initSchedule);
  }
}
