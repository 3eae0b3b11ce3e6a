/*
 * Broadcast receiver whose onReceive is empty, so every intent delivered to it is ignored.
 */
package com.obvinor.mimikkoui.launchersettings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DeskTopSettingBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
