/*
 * Holds in-memory display data for an app: an icon bitmap, a label, a component name, a type code
 * and a held flag. It does not extend SugarRecord, unlike the models beside it, so nothing here is
 * saved to the database.
 */
package com.obvinor.mimikkoui.common.model;

import android.content.ComponentName;
import android.graphics.Bitmap;

public class AppInfo {
    /**
     * These are the values meant for the type field, but setType accepts any int and checks none
     * of them.
     */
    public static final int TYPE_INVALID = -1;
    public static final int TYPE_SYSTEM = 0;
    public static final int TYPE_THIRDPARTY = 1;
    public static final int TYPE_SDCARD = 2;

    private Bitmap icon;
    private CharSequence label;
    private ComponentName componentName;
    private int type;
    /**
     * Starts false on every new instance until setHolded changes it.
     */
    private boolean holded = false;

    public ComponentName getComponentName() {
        return componentName;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public CharSequence getLabel() {
        return label;
    }

    public int getType() {
        return type;
    }

    public boolean isHolded() {
        return holded;
    }

    public void setComponentName(ComponentName mComponentName) {
        this.componentName = mComponentName;
    }

    public void setHolded(boolean mHolded) {
        this.holded = mHolded;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setLabel(CharSequence label) {
        this.label = label;
    }

    public void setType(int type) {
        this.type = type;
    }

}
