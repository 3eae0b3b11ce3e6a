package com.obvinor.mimikkoui.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.obvinor.mimikkoui.common.event.FocusEvent;
import com.obvinor.mimikkoui.launcher.Launcher;

/**
 * Watches the system's status bar and dialogs while the launcher runs: when they close, the
 * launcher is told (a FocusEvent) to take the window focus back.
 */
public class StatusMonitor extends BroadcastReceiver {
    private final Launcher launcher;
    private boolean started = false;

    public StatusMonitor(Launcher launcher) {
        this.launcher = launcher;
    }

    public void start() {
        if (!started) {
            launcher.registerReceiver(this, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            started = true;
        }
    }

    public void stop() {
        if (started) {
            started = false;
            launcher.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            launcher.getLauncherApplication().getEventBus().post(new FocusEvent());
        }
    }
}
