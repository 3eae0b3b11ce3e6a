/*
 * Fills the type field of an UnbindByEmailActivity with the "type" string extra of the Intent that
 * launched it; the target passed to inject must be that activity, or the cast fails.
 */
package com.obvinor.user.activity;

import com.obvinor.mimikkoui.service.SerializationService;
import com.obvinor.mimikkoui.template.Injector;
import com.obvinor.mimikkoui.launcher.Router;

public class UnbindByEmailActivity$$ARouter$$Autowired implements Injector {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = Router.getInstance().getService(SerializationService.class);
        UnbindByEmailActivity substitute = (UnbindByEmailActivity)target;
        substitute.type = substitute.getIntent().getStringExtra("type");
    }
}
