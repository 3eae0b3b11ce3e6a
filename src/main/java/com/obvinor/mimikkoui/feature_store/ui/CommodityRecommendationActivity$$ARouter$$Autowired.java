/*
 * Copies the "commodityBannerId" intent extra into
 * CommodityRecommendationActivity.commodityBannerId; getStringExtra returns null when the extra is
 * absent.
 */
package com.obvinor.mimikkoui.feature_store.ui;

import def.AutowiredInjector;
import def.SerializationService;
import def.ServiceProvider;

public class CommodityRecommendationActivity$$ARouter$$Autowired implements AutowiredInjector {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ServiceProvider.getInstance().find(SerializationService.class);
    CommodityRecommendationActivity substitute = (CommodityRecommendationActivity)target;
    substitute.commodityBannerId = substitute.getIntent().getStringExtra("commodityBannerId");
  }
}
