package com.obvinor.common.os;

/**
 * Reads a system property through the platform's hidden android.os.SystemProperties.
 */
public final class SystemProperties {

    private SystemProperties() {
    }

    public static String get(String key, String def) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Object value = clazz.getMethod("get", String.class, String.class).invoke(null, key, def);
            return value == null ? def : (String) value;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return def;
        }
    }
}
