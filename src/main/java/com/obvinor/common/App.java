package com.obvinor.common;

import android.app.Application;
import android.content.Context;

import com.obvinor.mimikkoui.inject.Injector;

/**
 * The application as the v2 modules reach it: its context, screen density and the shared
 * components (the same registry that {@link Injector} fills). The program's Application is the
 * main version's; {@link #init(Context)} takes it, and until then it is looked up from the
 * running process.
 */
public final class App {

    private static Application application;

    private App() {
    }

    public static void init(Context context) {
        application = (Application) context.getApplicationContext();
    }

    public static Application app() {
        if (application == null) {
            try {
                Object current = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                application = (Application) current;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no application", e);
            }
        }
        return application;
    }

    public static Application getInstance() {
        return app();
    }

    public static Context getContext() {
        return app();
    }

    public static Context getAppContext() {
        return app();
    }

    public static float getScreenDensity() {
        return app().getResources().getDisplayMetrics().density;
    }

    public static boolean hasComponent(Class<?> componentClass) {
        return Injector.has(componentClass);
    }

    public static <T> T getComponent(Class<T> componentClass) {
        return Injector.get(componentClass);
    }

    public static <T> void putComponent(Class<T> componentClass, T component) {
        Injector.bind(componentClass, component);
    }
}
