package com.obvinor.mimikkoui.toolkit.applife;

import android.app.Application;
import android.content.Context;

/**
 * A module's hook into the application's life: the host calls {@link #attachBaseContext},
 * {@link #attach} and {@link #onCreate} on each hook that is {@link #enable() enabled}, in the
 * order of {@link #getPriority()} (higher first).
 */
public abstract class AppLife {

    private Application application;
    protected Context context;

    public void attachBaseContext(Application application) {
        this.application = application;
        this.context = application;
    }

    public void attach(Application application) {
        this.application = application;
        this.context = application;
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
