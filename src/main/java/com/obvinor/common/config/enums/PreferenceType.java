/*
 * Pairs each preference kind with an int code from 0 to 2; get scans the constants for a matching
 * code and returns null for any other value, such as 3.
 */
package com.obvinor.common.config.enums;

public enum PreferenceType {
    STATIC(0), BOOLEAN(1), BINDABLE(2);

    private int type;

    public static PreferenceType get(int type) {
        for (PreferenceType preferenceType : values()) {
            if (preferenceType.getType() == type) {
                return preferenceType;
            }
        }

        return null;
    }

    PreferenceType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
