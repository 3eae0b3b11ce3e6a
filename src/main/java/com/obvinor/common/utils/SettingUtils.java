package com.obvinor.common.utils;

import android.content.Context;

import java.util.Locale;

/**
 * The app's settings that the servant's actions follow.
 */
public final class SettingUtils {

    private SettingUtils() {
    }

    /**
     * The suffix of the app's language that language-bound actions carry (e.g. "ja" for
     * "tap_head_ja"); empty for Chinese, the servant's own language.
     */
    public static String getLanguageSuffix(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale != null ? locale.getLanguage() : "";
        return language.isEmpty() || "zh".equals(language) ? "" : language;
    }
}
