/*
 * Copies the "continuoudays" int extra from the launching intent into ReplenishSignActivity's
 * continuousDays, and leaves the field unchanged when the extra is absent.
 */
package com.obvinor.servant.activity;

import com.obvinor.mimikkoui.launcher.ARouter;
import com.obvinor.mimikkoui.service.SerializationService;
import com.obvinor.mimikkoui.template.ISyringe;

public class ReplenishSignActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReplenishSignActivity substitute = (ReplenishSignActivity)target;
    // The key must match the extra that SignActivity puts when it routes to this page.
    substitute.continuousDays = substitute.getIntent().getIntExtra("continuoudays", substitute.continuousDays);
  }
}
