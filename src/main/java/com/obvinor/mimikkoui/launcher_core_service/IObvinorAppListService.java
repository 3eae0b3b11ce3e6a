package com.obvinor.mimikkoui.launcher_core_service;

/**
 * Settings of the launcher's app list: grid, colours, blur and text size.
 */
public interface IObvinorAppListService {

    void setAppIconsPerRow(int iconNum);

    void setRowsPerPage(int rowsPerPage);

    void setAppIconsPerPage(int rowsPerPage, int iconNum);

    void setAppListBackgroundColor(int color);

    void setAppListBlurRadius(int blurRadius);

    void setAppListIconTextColor(int color);

    void setAppListTextSize(int size);

    int getAppIconPerRow();

    int getAppListBackgroundColor();

    int getAppListIconTextColor();
}
