package com.obvinor.mimikkoui.common.event;

import com.obvinor.mimikkoui.common.model.AppInfo;

/**
 * Asks for the uninstall of the app dropped on the delete button.
 */
public class AppUninstallEvent {
    private AppInfo info;

    public AppUninstallEvent(AppInfo info) {
        this.info = info;
    }

    public AppInfo getInfo() {
        return info;
    }
}
