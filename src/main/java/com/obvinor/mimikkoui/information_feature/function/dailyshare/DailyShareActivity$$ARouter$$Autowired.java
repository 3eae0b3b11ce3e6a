/*
 * Copies the dailyShareArticleId intent extra into DailyShareActivity.articleId when the router
 * injects the activity; if that extra is absent, articleId becomes null.
 */
package com.obvinor.mimikkoui.information_feature.function.dailyshare;

import def.AutowiredInjector;
import def.Router;
import def.SerializationService;

public class DailyShareActivity$$ARouter$$Autowired implements AutowiredInjector {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    DailyShareActivity substitute = (DailyShareActivity)target;
    substitute.articleId = substitute.getIntent().getStringExtra("dailyShareArticleId");
  }
}
