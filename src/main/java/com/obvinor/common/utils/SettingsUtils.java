/*
 * Reads and writes single typed values in the SharedPreferences that PreferenceProvider returns,
 * with one get/set pair per type. When the provider returns null, the getters fall back to the
 * default, except the String getter, which returns null, and the setters write nothing. Writes use
 * apply(), so later reads see the new value at once while the disk write happens in the
 * background.
 */
package com.obvinor.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obvinor.common.prefs.PreferenceProvider;

/**
 * 配套 {@link SharedPreferences} 使用的工具类
 */
public final class SettingsUtils {
    private SettingsUtils() {
    }

    public static SharedPreferences get(Context context) {
        return PreferenceProvider.getPreferences(context);
    }

    public static String get(Context context, String key, String defaultValue) {
        SharedPreferences sp = get(context);
        // Returns null, not defaultValue, when no preferences are available.
        return sp != null ? sp.getString(key, defaultValue) : null;
    }

    public static void set(Context context, String key, String value) {
        SharedPreferences sp = get(context);
        // Only the String setter skips empty or null keys; the other setters pass any key through.
        if (sp != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor e = sp.edit();
            e.putString(key, value);
            e.apply();
        }
    }

    public static float get(Context context, String key, float defaultValue) {
        SharedPreferences sp = get(context);
        // Like every typed getter here, this throws ClassCastException from SharedPreferences if
        // the key holds a value of another type.
        return sp != null ? sp.getFloat(key, defaultValue) : defaultValue;
    }

    public static void set(Context context, String key, float value) {
        SharedPreferences sp = get(context);
        if (sp != null) {
            SharedPreferences.Editor e = sp.edit();
            e.putFloat(key, value);
            e.apply();
        }
    }

    public static long get(Context context, String key, long defaultValue) {
        SharedPreferences sp = get(context);
        return sp != null ? sp.getLong(key, defaultValue) : defaultValue;
    }

    public static void set(Context context, String key, long value) {
        SharedPreferences sp = get(context);
        if (sp != null) {
            SharedPreferences.Editor e = sp.edit();
            e.putLong(key, value);
            e.apply();
        }
    }

    public static int get(Context context, String key, int defaultValue) {
        SharedPreferences sp = get(context);
        return sp != null ? sp.getInt(key, defaultValue) : defaultValue;
    }

    public static void set(Context context, String key, int value) {
        SharedPreferences sp = get(context);
        if (sp != null) {
            SharedPreferences.Editor e = sp.edit();
            e.putInt(key, value);
            e.apply();
        }
    }

    public static boolean get(Context context, String key, boolean defaultValue) {
        SharedPreferences sp = get(context);
        return sp != null ? sp.getBoolean(key, defaultValue) : defaultValue;
    }

    public static void set(Context context, String key, boolean value) {
        SharedPreferences sp = get(context);
        if (sp != null) {
            SharedPreferences.Editor e = sp.edit();
            e.putBoolean(key, value);
            e.apply();
        }
    }
}
