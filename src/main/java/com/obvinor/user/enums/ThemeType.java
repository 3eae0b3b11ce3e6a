/*
 * Defines the two skin themes. Each has an id, a string resource for its display name, a theme
 * type code and a resource suffix, which is empty for DEFAULT and "custom" for CUSTOM. fromId and
 * fromType look up a constant by one of these codes.
 */
package com.obvinor.user.enums;

import android.support.annotation.NonNull;

import com.obvinor.user.R;

/**
 * 皮肤样式的相关定义
 */

public enum ThemeType {
    DEFAULT(0, R.string.theme_type_default, 3, ""),
    CUSTOM(2, R.string.theme_type_custom, 5, "custom");

    public final int id;
    public final int nameResId;
    public final int themeType;
    @NonNull
    public final String suffix;

    ThemeType(int id, int nameResId, int themeType, @NonNull String suffix) {
        this.id = id;
        this.nameResId = nameResId;
        this.themeType = themeType;
        this.suffix = suffix;
    }

    /**
     * A linear scan over the constants; any id that matches no constant falls back to DEFAULT.
     */
    public static ThemeType fromId(int id) {
        ThemeType[] values = values();
        for (ThemeType t : values) {
            if (t.id == id) {
                return t;
            }
        }
        return DEFAULT;
    }

    /**
     * Unlike fromId, this returns null when no constant has the given themeType, so callers must
     * check the result.
     */
    public static ThemeType fromType(int themeType) {
        ThemeType[] values = values();
        for (ThemeType t : values) {
            if (t.themeType == themeType) {
                return t;
            }
        }
        return null;
    }

}
