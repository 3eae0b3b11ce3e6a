package com.obvinor.mimikkoui.information_feature.function.dailyshare;

import def.ARouter;
import def.ISyringe;
import def.SerializationService;

public class DailyShareActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DailyShareActivity substitute = (DailyShareActivity)target;
    // Reads the "dailyShareArticleId" extra; it is null when the intent lacks it.
    substitute.articleId = substitute.getIntent().getStringExtra("dailyShareArticleId");
  }
}
