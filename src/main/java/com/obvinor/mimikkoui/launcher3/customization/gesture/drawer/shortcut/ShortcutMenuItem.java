package com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.shortcut;

import android.graphics.Color;

/**
 * An entry of the shortcut and quick menus: a route or an app component, with its icon and the
 * number of grid columns it spans. The add item is fixed: it stays last and can't be moved.
 * Items are equal by id.
 */
public class ShortcutMenuItem {

    private final String id;
    private final String label;
    private final int iconResId;
    private final String path;
    private final String packageName;
    private final String className;
    private final int span;
    private final boolean fixed;
    private final boolean special;
    private final boolean paddedTop;
    private int tintColor = Color.WHITE;

    public ShortcutMenuItem(String id, String label, int iconResId, String path, String packageName,
                            String className, int span, boolean fixed, boolean special, boolean paddedTop) {
        this.id = id;
        this.label = label;
        this.iconResId = iconResId;
        this.path = path;
        this.packageName = packageName;
        this.className = className;
        this.span = span;
        this.fixed = fixed;
        this.special = special;
        this.paddedTop = paddedTop;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getPath() {
        return path;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }

    public int getSpan() {
        return span;
    }

    public boolean isFixed() {
        return fixed;
    }

    public boolean isRemovable() {
        return !fixed;
    }

    public boolean isSpecial() {
        return special;
    }

    public boolean isPaddedTop() {
        return paddedTop;
    }

    public int getTintColor() {
        return tintColor;
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ShortcutMenuItem && id.equals(((ShortcutMenuItem) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
