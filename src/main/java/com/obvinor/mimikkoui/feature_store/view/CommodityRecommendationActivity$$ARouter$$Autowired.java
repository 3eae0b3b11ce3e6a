package com.obvinor.mimikkoui.feature_store.view;

import com.obvinor.common.core.Router;
import com.obvinor.common.inject.Injector;
import com.obvinor.common.service.SerializationService;

public class CommodityRecommendationActivity$$ARouter$$Autowired implements Injector {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = Router.getInstance().getService(SerializationService.class);

        CommodityRecommendationActivity sepc = (CommodityRecommendationActivity)target;
            sepc.commodityBannerId = sepc.getIntent().getStringExtra("commodityBannerId");

    }
}
