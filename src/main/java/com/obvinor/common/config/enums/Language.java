/*
 * Lists the UI languages the app supports, each with a locale tag and a display name, and maps
 * tags and constants to entries and to list positions.
 */
package com.obvinor.common.config.enums;

import android.support.annotation.NonNull;

public enum Language {

    CHINESE("zh-CN", "中文"),
    JAPANESE("ja-JP", "日本语");

    private String tag;
    private String displayName;

    /**
     * Linear search for an exact, case-sensitive tag match: "zh-CN" gives CHINESE, while "zh-cn",
     * unknown tags and null give null.
     */
    public static Language from(String tag) {
        for (Language value : values()) {
            if (value.getTag().equals(tag))
                return value;
        }
        return null;
    }

    Language(String tag, String displayName) {
        this.tag = tag;
        this.displayName = displayName;
    }

    public String getTag() {
        return tag;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Returns the position in declaration order (CHINESE 0, JAPANESE 1); a null argument matches
     * nothing and returns the count, 2.
     */
    public static int indexOf(@NonNull Language lang) {
        Language[] languages = Language.values();
        for (int position = 0, len = languages.length; position < len; position++) {
            if (lang == languages[position])
                return position;
        }
        return languages.length;
    }

}
