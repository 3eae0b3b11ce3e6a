/*
 * Tells which kind of cell an object is by its class: get walks the constants in declaration order
 * and returns the first whose class is the object's class or a supertype of it, or null when none
 * matches. A null object throws NullPointerException at getClass.
 */
package com.obvinor.common.config.enums;

import com.obvinor.common.beans.models.AppItem;
import com.obvinor.common.beans.models.Container;
import com.obvinor.common.beans.models.PluginPrefab;
import com.obvinor.common.beans.models.ShortcutPrefab;
import com.obvinor.common.beans.models.WidgetPrefab;

@SuppressWarnings("unchecked")
public enum CellType {
    APP(AppItem.class), SHORTCUT(ShortcutPrefab.class), FOLDER(Container.class), WIDGET(WidgetPrefab.class), PLUGIN(PluginPrefab.class);

    private Class clazz;

    CellType(Class tClass) {
        this.clazz = tClass;
    }

    public static CellType get(Object object) {
        for (CellType cellType : values()) {
            if (cellType.clazz.isAssignableFrom(object.getClass())) {
                return cellType;
            }
        }

        return null;
    }
}
