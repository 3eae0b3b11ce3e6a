/*
 * Accepts any broadcast delivered to it and takes no action, because onReceive has an empty body.
 */
package com.obvinor.mimikkoui.servant;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SettingBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
