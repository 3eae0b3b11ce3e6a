/*
 * Carries a screen id, action name, package name and needPutApps flag for a full-screen entry.
 * build() returns an empty instance and every setter returns this, so all the values can be set in
 * one chain.
 */
package com.obvinor.mimikkoui.launcher3.customization.widget.fullscreen;

/**
 * Full screen entity
 */

public class FullScreenEntity {

    public static FullScreenEntity build() {
        return new FullScreenEntity();
    }

    /**
     * Until a setter runs, the fields keep Java defaults: screen id 0, strings null, needPutApps
     * false.
     */
    private long screenId;
    private String actionName;
    private String packageName;
    private boolean needPutApps;

    public long getScreenId() {
        return screenId;
    }

    public FullScreenEntity setScreenId(long screenId) {
        this.screenId = screenId;
        return this;
    }

    public String getActionName() {
        return actionName;
    }

    public FullScreenEntity setActionName(String actionName) {
        this.actionName = actionName;
        return this;
    }

    public String getPackageName() {
        return packageName;
    }

    public FullScreenEntity setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public boolean isNeedPutApps() {
        return needPutApps;
    }

    public FullScreenEntity setNeedPutApps(boolean needPutApps) {
        this.needPutApps = needPutApps;
        return this;
    }
}
