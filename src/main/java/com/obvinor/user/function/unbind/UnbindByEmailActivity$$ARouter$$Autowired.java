/*
 * Generated injector that copies the launching intent's "type" string extra into the activity's
 * type field; it also looks up the serialization service but does not use it here.
 */
package com.obvinor.user.function.unbind;

import def.SerializationService;
import def.ISyringe;
import def.ARouter;

public class UnbindByEmailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UnbindByEmailActivity substitute = (UnbindByEmailActivity)target;
    substitute.type = substitute.getIntent().getStringExtra("type");
  }
}
