package com.obvinor.mimikkoui.launcher3.customization.widget.appwidgets;

import android.content.ComponentName;

import com.android.launcher3.aa;

/**
 * A plugin widget on the home screen: the weather widget (item type 8214) or the servant board
 * (8215), made by the plugin provider of its type; {@link #obvinorUUID} is the key its provider
 * gave the loaded view.
 */
public class ServantWidgetItem extends aa {

    public static final int TYPE_WEATHER = 8214;
    public static final int TYPE_SERVANT_BOARD = 8215;

    public ComponentName appWidgetProvider;

    public String obvinorUUID;

    public ServantWidgetItem(int itemType, ComponentName appWidgetProvider) {
        this.zf = itemType;
        this.appWidgetProvider = appWidgetProvider;
    }
}
