/*
 * Fills CommodityRecommendationActivity.commodityBannerId from the intent extra of the same name
 * when injection runs for that activity.
 */
package com.obvinor.mimikkoui.feature_store.view;

import def.AutowiredInjector;
import def.Router;
import def.SerializationService;

public class CommodityRecommendationActivity$$ARouter$$Autowired implements AutowiredInjector {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = Router.getInstance().getService(SerializationService.class);

        CommodityRecommendationActivity sepc = (CommodityRecommendationActivity)target;
            // getStringExtra returns null when the extra is absent. The activity then shows its
            // error view instead of loading a page.
            sepc.commodityBannerId = sepc.getIntent().getStringExtra("commodityBannerId");

    }
}
