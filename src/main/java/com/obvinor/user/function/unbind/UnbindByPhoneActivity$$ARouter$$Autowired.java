package com.obvinor.user.function.unbind;

import def.SerializationService;
import def.ISyringe;
import def.ARouter;

public class UnbindByPhoneActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Generated injector that copies the launching intent's "type" string extra into the
    // activity's type field; it also looks up the serialization service but does not use it here.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UnbindByPhoneActivity substitute = (UnbindByPhoneActivity)target;
    substitute.type = substitute.getIntent().getStringExtra("type");
  }
}
