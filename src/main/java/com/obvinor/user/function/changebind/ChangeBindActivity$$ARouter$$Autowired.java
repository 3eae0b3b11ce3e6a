/*
 * Copies the "type" string extra from a ChangeBindActivity's launching intent into its type field
 * when inject is called with that activity as the target.
 */
package com.obvinor.user.function.changebind;

import def.AutowiredInjector;
import def.SerializationService;
import def.ServiceManager;

public class ChangeBindActivity$$ARouter$$Autowired implements AutowiredInjector {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ServiceManager.getInstance().navigation(SerializationService.class);

        // The cast throws ClassCastException if target is not a ChangeBindActivity.
        ChangeBindActivity substitute = (ChangeBindActivity)target;
        substitute.type = substitute.getIntent().getStringExtra("type");
    }
}
