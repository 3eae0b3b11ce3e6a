package com.obvinor.mimikkoui.schedule.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.obvinor.mimikkoui.launcher.Launcher;

/**
 * Follows the screen for the launcher: the servant is paused while the screen is off and runs
 * again when it comes back on.
 */
public class ScreenBroadcastReceiver extends BroadcastReceiver {
    private final Launcher launcher;
    private boolean registered = false;

    public ScreenBroadcastReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    public void register() {
        if (!registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            launcher.registerReceiver(this, filter);
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            registered = false;
            launcher.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            launcher.setServantActive(false);
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            launcher.setServantActive(true);
        }
    }
}
