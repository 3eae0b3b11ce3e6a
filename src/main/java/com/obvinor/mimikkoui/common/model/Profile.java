/*
 * Persisted SugarRecord that stores one name/value pair of strings.
 */
package com.obvinor.mimikkoui.common.model;

import com.orm.SugarRecord;

/**
 * 用户数据，由name和value记录
 */
public class Profile extends SugarRecord {
    private String name;
    private String value;

    /**
     * Two profiles are equal when both name and value match, with null matching null. The database
     * id is ignored, so a saved profile and an unsaved copy compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Profile profile = (Profile) o;

        if (name != null ? !name.equals(profile.name) : profile.name != null) return false;
        return value != null ? value.equals(profile.value) : profile.value == null;

    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
