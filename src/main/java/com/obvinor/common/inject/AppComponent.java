package com.obvinor.common.inject;

import def.Router;

/**
 * Hands a screen what it is given from outside: its {@code @Autowired} fields, from the intent
 * that opened it.
 */
public class AppComponent {

    private static final AppComponent INSTANCE = new AppComponent();

    public static AppComponent getInstance() {
        return INSTANCE;
    }

    public void inject(Object target) {
        Router.getInstance().inject(target);
    }
}
