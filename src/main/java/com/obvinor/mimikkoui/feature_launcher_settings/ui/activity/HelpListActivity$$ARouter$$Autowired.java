/*
 * Copies the "typeId" and "title" string extras of the launching intent into HelpListActivity's
 * fields. These are the same keys the help home screen puts when it routes to the list.
 */
package com.obvinor.mimikkoui.feature_launcher_settings.ui.activity;

import def.SerializationService;
import def.AutowiredInjector;
import def.ServiceManager;

public class HelpListActivity$$ARouter$$Autowired implements AutowiredInjector {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ServiceManager.getInstance().getService(SerializationService.class);
    HelpListActivity substitute = (HelpListActivity)target;
    substitute.typeId = substitute.getIntent().getStringExtra("typeId");
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
