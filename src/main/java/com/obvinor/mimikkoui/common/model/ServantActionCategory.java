/*
 * Persists an action category with a category id, a display name, a machine name and an int
 * priority, all through plain accessors.
 */
package com.obvinor.mimikkoui.common.model;

import com.orm.SugarRecord;

/**
 * 动作类别
 */
public class ServantActionCategory extends SugarRecord {
    private String categoryId;
    private String name;
    private String machineName;
    /**
     * Plain int; nothing in this class sorts or compares by it except equals.
     */
    private int priority;

    /**
     * Equal when priority, categoryId, name and machineName all match, with null matching null.
     * The id is not compared, so a saved row and an unsaved copy with the same values compare
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ServantActionCategory that = (ServantActionCategory) o;

        if (priority != that.priority) return false;
        if (categoryId != null ? !categoryId.equals(that.categoryId) : that.categoryId != null)
            return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return machineName != null ? machineName.equals(that.machineName) : that.machineName == null;

    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getMachineName() {
        return machineName;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setMachineName(String machineName) {
        this.machineName = machineName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
