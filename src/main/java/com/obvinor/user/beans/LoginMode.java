/*
 * Describes one login option for display: a label, an icon Drawable, a type string and whether it
 * is already bound. It can be built empty and filled by setters, or built in one call.
 */
package com.obvinor.user.beans;

import android.graphics.drawable.Drawable;

/**
 * 动态登陆的方式
 */
public class LoginMode {
    private String label;
    private Drawable icon;
    private String type;
    private boolean isBind;

    public LoginMode() {
    }

    /**
     * All four values are stored as given, with no null checks on label, icon or type.
     */
    public LoginMode(String label, Drawable icon, String type, boolean isBind) {
        this.label = label;
        this.icon = icon;
        this.type = type;
        this.isBind = isBind;
    }

    public String getLabel() {
        return label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getType() {
        return type;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }
}
