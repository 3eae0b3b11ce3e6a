/*
 * Copies the "page" int extra from the target BuyVipActivity's launching Intent into its page
 * field, keeping the field's current value when that extra is absent.
 */
package com.obvinor.user.activity;

import def.AutowiredInjector;
import def.Router;
import def.SerializationService;

public class BuyVipActivity$$ARouter$$Autowired implements AutowiredInjector {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = Router.getInstance().navigation(SerializationService.class);

        BuyVipActivity t = (BuyVipActivity) target;

        t.page = t.getIntent().getIntExtra("page", t.page);

    }
}
