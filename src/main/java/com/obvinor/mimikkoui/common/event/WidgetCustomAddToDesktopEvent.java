/*
 * Pairs a WidgetsInfo with an int type. Both are stored as given and replaceable through setters,
 * and the class attaches no meaning or range check to type.
 */
package com.obvinor.mimikkoui.common.event;

import com.obvinor.mimikkoui.common.model.WidgetsInfo;

public class WidgetCustomAddToDesktopEvent {
    WidgetsInfo info;
    int type;

    public WidgetCustomAddToDesktopEvent(WidgetsInfo info, int type) {
        this.info = info;
        this.type = type;
    }

    public WidgetsInfo getInfo() {
        return info;
    }

    public int getType() {
        return type;
    }

    public void setInfo(WidgetsInfo info) {
        this.info = info;
    }

    public void setType(int type) {
        this.type = type;
    }
}
