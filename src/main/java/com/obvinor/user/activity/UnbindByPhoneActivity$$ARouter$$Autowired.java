/*
 * Fills UnbindByPhoneActivity's injected type field from the "type" string extra of that
 * activity's launch intent, after looking up the serialization service from the router.
 */
package com.obvinor.user.activity;

import com.obvinor.mimikkoui.launcher.Router;
import com.obvinor.mimikkoui.service.SerializationService;
import com.obvinor.mimikkoui.template.AutowiredInjector;

public class UnbindByPhoneActivity$$ARouter$$Autowired implements AutowiredInjector {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = Router.getInstance().getService(SerializationService.class);
        UnbindByPhoneActivity substitute = (UnbindByPhoneActivity) target;
        // The field is left null when the extra is absent, and onCreate then finishes the screen.
        substitute.type = substitute.getIntent().getStringExtra("type");
    }
}
