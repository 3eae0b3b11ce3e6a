package com.obvinor.mimikkoui.launcher3.customization.allapps;

/**
 * The app list's settings for the whole process: its grid, colours, blur and label size, as
 * {@link com.obvinor.mimikkoui.launcher3.services.ObvinorAppListService} hands them on. The grid
 * starts at the drawer settings' defaults.
 */
public class AllAppsConfig {

    private static final AllAppsConfig INSTANCE = new AllAppsConfig();

    private int appIconsPerRow = 4;
    private int rowsPerPage = 5;
    private int appListBackgroundColor;
    private int appListBlurRadius;
    private int appListIconTextColor = 0xFFFFFFFF;
    private int textSize;

    private AllAppsConfig() {
    }

    public static AllAppsConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void setAppIconsPerRow(int iconNum) {
        appIconsPerRow = iconNum;
    }

    public synchronized void setRowsPerPage(int rowsPerPage) {
        this.rowsPerPage = rowsPerPage;
    }

    public synchronized void setAppIconsPerPage(int rowsPerPage, int iconNum) {
        this.rowsPerPage = rowsPerPage;
        appIconsPerRow = iconNum;
    }

    public synchronized void setAppListBackgroundColor(int color) {
        appListBackgroundColor = color;
    }

    public synchronized void setAppListBlurRadius(int blurRadius) {
        appListBlurRadius = blurRadius;
    }

    public synchronized void setAppListIconTextColor(int color) {
        appListIconTextColor = color;
    }

    public synchronized void setTextSize(int size) {
        textSize = size;
    }

    public synchronized int getAppIconsPerRow() {
        return appIconsPerRow;
    }

    public synchronized int getAppListBackgroundColor() {
        return appListBackgroundColor;
    }

    public synchronized int getAppListIconTextColor() {
        return appListIconTextColor;
    }
}
