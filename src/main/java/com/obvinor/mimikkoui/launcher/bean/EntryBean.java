/*
 * Plain data holder for one launcher entry: an id, an icon resource name, a label, and a package
 * and class name. Each is a string that is stored and returned through accessors with no checks,
 * and toString prints every field in quotes, so an unset field appears as 'null'.
 */
package com.obvinor.mimikkoui.launcher.bean;

public class EntryBean {
    /**
     * The fields are package-private, so other classes in this package can read or write them
     * without going through the accessors.
     */
    String entryId;
    String iconRes;
    String label;
    String packageName;
    String className;

    public String getClassName() {
        return className;
    }

    public String getEntryId() {
        return entryId;
    }

    public String getIconRes() {
        return iconRes;
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setEntryId(String entryId) {
        this.entryId = entryId;
    }

    public void setIconRes(String iconRes) {
        this.iconRes = iconRes;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return "EntryBean{" +
                "entryId='" + entryId + '\'' +
                ", iconRes='" + iconRes + '\'' +
                ", label='" + label + '\'' +
                ", packageName='" + packageName + '\'' +
                ", className='" + className + '\'' +
                '}';
    }
}
