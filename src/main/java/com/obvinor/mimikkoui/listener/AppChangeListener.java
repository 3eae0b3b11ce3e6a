package com.obvinor.mimikkoui.listener;

import com.obvinor.mimikkoui.common.model.AppInfo;

/**
 * Told by the launcher's loader when an app is installed, updated or removed.
 */
public interface AppChangeListener {

    void onAppAdded(AppInfo appInfo);

    void onAppUpdated(AppInfo appInfo);

    void onAppRemoved(AppInfo appInfo);
}
