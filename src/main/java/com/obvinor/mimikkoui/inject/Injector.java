package com.obvinor.mimikkoui.inject;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Components of the launcher by type: {@link #bind(Object)} makes an object the component for its
 * class and the types above it, {@link #inject(Object)} fills a target's {@link Inject} fields
 * with the components bound so far.
 */
public final class Injector {

    private static final Map<Class<?>, Object> COMPONENTS = new HashMap<>();

    private Injector() {
    }

    public static synchronized void bind(Object component) {
        for (Class<?> type = component.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            COMPONENTS.put(type, component);
            for (Class<?> api : type.getInterfaces()) {
                COMPONENTS.put(api, component);
            }
        }
    }

    public static synchronized <T> void bind(Class<T> type, T component) {
        COMPONENTS.put(type, component);
    }

    public static synchronized <T> T get(Class<T> type) {
        return type.cast(COMPONENTS.get(type));
    }

    public static synchronized boolean has(Class<?> type) {
        return COMPONENTS.containsKey(type);
    }

    public static synchronized void clear() {
        COMPONENTS.clear();
    }

    public static void inject(Object target) {
        inject(target, false);
    }

    public static void injectInto(Object target) {
        inject(target, false);
    }

    /**
     * Fills the {@link Inject} fields of the target's class, and with {@code withSuperclasses} those
     * its superclasses declare too. A field whose type has no component keeps its value.
     */
    public static synchronized void inject(Object target, boolean withSuperclasses) {
        Class<?> type = target.getClass();
        do {
            for (Field field : type.getDeclaredFields()) {
                Inject inject = field.getAnnotation(Inject.class);
                if (inject == null || !COMPONENTS.containsKey(inject.value())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, COMPONENTS.get(inject.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("inject " + field, e);
                }
            }
            type = type.getSuperclass();
        } while (withSuperclasses && type != null && type != Object.class);
    }
}
