/*
 * Fills HelpListActivity's typeId and title from the intent's string extras of the same names.
 * Either field is null when its extra is absent. It also fetches a SerializationService from the
 * Router and keeps it in a field.
 */
package com.obvinor.mimikkoui.launcher.activity;

import com.obvinor.mimikkoui.service.SerializationService;
import com.obvinor.mimikkoui.injector.AutowiredInjector;
import com.obvinor.mimikkoui.router.Router;

public class HelpListActivity$$ARouter$$Autowired implements AutowiredInjector {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = Router.getInstance().navigation(SerializationService.class);
        HelpListActivity substitute = (HelpListActivity) target;
        substitute.typeId = substitute.getIntent().getStringExtra("typeId");
        substitute.title = substitute.getIntent().getStringExtra("title");
    }
}
