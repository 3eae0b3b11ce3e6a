package com.obvinor.mimikkoui.toolkit.applife;

import android.app.Application;

/**
 * A module's hook into the application's life: the host calls {@link #attachBaseContext},
 * {@link #attach} and {@link #onCreate} on each hook that is {@link #enable() enabled}, in the
 * order of {@link #getPriority()} (higher first).
 */
public abstract class AppLife {

    private Application application;

    public void attachBaseContext(Application application) {
        this.application = application;
    }

    public void attach(Application application) {
        this.application = application;
    }

    public void onCreate() {
    }

    public boolean enable() {
        return true;
    }

    public int getPriority() {
        return 0;
    }

    public Application getApplication() {
        return application;
    }
}
