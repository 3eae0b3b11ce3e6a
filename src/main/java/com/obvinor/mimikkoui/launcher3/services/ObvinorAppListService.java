/*
 * Forwards each layout, color, blur and text-size setting for the app list to the shared
 * AllAppsConfig singleton, and reads icons per row and the two colors back from it. No state is
 * kept here, so every call goes straight through to that instance, and only the blur radius is
 * changed on the way.
 */
package com.obvinor.mimikkoui.launcher3.services;

import com.obvinor.mimikkoui.launcher3.customization.allapps.AllAppsConfig;
import com.obvinor.mimikkoui.launcher_core_service.IObvinorAppListService;

public class ObvinorAppListService implements IObvinorAppListService {
    @Override
    public void setAppIconsPerRow(int iconNum) {
        AllAppsConfig.getInstance().setAppIconsPerRow(iconNum);
    }

    @Override
    public void setRowsPerPage(int rowsPerPage) {
        AllAppsConfig.getInstance().setRowsPerPage(rowsPerPage);
    }

    @Override
    public void setAppIconsPerPage(int rowsPerPage, int iconNum) {
        AllAppsConfig.getInstance().setAppIconsPerPage(rowsPerPage, iconNum);
    }

    @Override
    public void setAppListBackgroundColor(int color) {
        AllAppsConfig.getInstance().setAppListBackgroundColor(color);
    }

    @Override
    public void setAppListBlurRadius(int blurRadius) {
        // Clamps the radius into 0 to 25 before storing it, so 40 becomes 25 and -3 becomes 0,
        // while values already in range pass unchanged.
        blurRadius = Math.max(0, Math.min(blurRadius, 25));
        AllAppsConfig.getInstance().setAppListBlurRadius(blurRadius);
    }

    @Override
    public void setAppListIconTextColor(int color) {
        AllAppsConfig.getInstance().setAppListIconTextColor(color);
    }

    @Override
    public void setAppListTextSize(int size) {
        AllAppsConfig.getInstance().setTextSize(size);
    }

    @Override
    public int getAppIconPerRow() {
        return AllAppsConfig.getInstance().getAppIconsPerRow();
    }

    @Override
    public int getAppListBackgroundColor() {
        return AllAppsConfig.getInstance().getAppListBackgroundColor();
    }

    @Override
    public int getAppListIconTextColor() {
        return AllAppsConfig.getInstance().getAppListIconTextColor();
    }

}
