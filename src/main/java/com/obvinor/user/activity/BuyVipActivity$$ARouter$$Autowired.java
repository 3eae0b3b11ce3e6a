package com.obvinor.user.activity;

import com.obvinor.common.launcher.ARouter;
import com.obvinor.common.service.SerializationService;
import com.obvinor.common.template.ISyringe;

public class BuyVipActivity$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // Fetched but never used here, since page is a plain int.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);

        BuyVipActivity t = (BuyVipActivity) target;

        // Without a "page" extra the field keeps its current value, which is 0 unless set earlier,
        // so the monthly tab opens.
        t.page = t.getIntent().getIntExtra("page", t.page);

    }
}
