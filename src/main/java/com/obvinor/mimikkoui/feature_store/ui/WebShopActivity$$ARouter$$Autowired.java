/*
 * Copies the "WhichPage" intent extra into WebShopActivity.whichPage; getStringExtra returns null
 * when the extra is absent, replacing the field's empty default.
 */
package com.obvinor.mimikkoui.feature_store.ui;

import def.AutowiredInjector;
import def.Router;
import def.SerializationService;

public class WebShopActivity$$ARouter$$Autowired implements AutowiredInjector {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    WebShopActivity substitute = (WebShopActivity)target;
    substitute.whichPage = substitute.getIntent().getStringExtra("WhichPage");
  }
}
