/*
 * App-life hook for release builds: onCreate logs a debug line and then calls initRelease, and
 * enable always returns true.
 */
package com.obvinor.common;

import com.obvinor.common.log.Logger;
import com.obvinor.mimikkoui.toolkit.applife.AppLife;

public class ReleaseAppLife extends AppLife {
    private static final String TAG = "ReleaseAppLife";

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d(TAG, "onCreate...");
        initRelease();
    }

    private void initRelease() {
    }

    @Override
    public boolean enable() {
        return true;
    }

}
