package com.obvinor.common.utils;

import android.app.Activity;

import def.ActivityStackManager;
import def.DebugLog;

/**
 * Closes the schedule's alarm screen wherever it is open.
 */
public class AlarmScreenHelper {

    private static final String TAG = "AlarmScreenHelper";
    private static final String ALARM_SCREEN = "com.obvinor.schedule.activity.AlarmScreenActivity";

    private AlarmScreenHelper() {
    }

    @SuppressWarnings("unchecked")
    public static void closeAlarmScreen() {
        try {
            ActivityStackManager.getInstance()
                    .finishActivity((Class<? extends Activity>) Class.forName(ALARM_SCREEN));
        } catch (ClassNotFoundException e) {
            DebugLog.e(TAG, "closeAlarmScreen: no alarm screen", e);
        }
    }
}
