package com.obvinor.mimikkoui.common.utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the screen on while an alarm is shown: {@link #acquire} when it goes off, {@link #release}
 * when its screen is closed.
 */
public class ScreenHelper {

    private static final long TIMEOUT = 60 * 1000;

    private static PowerManager.WakeLock wakeLock;

    @SuppressWarnings("deprecation")
    public static synchronized void acquire(Context context) {
        release();
        PowerManager powerManager = (PowerManager) context.getApplicationContext()
                .getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "obvinor:alarm");
        wakeLock.acquire(TIMEOUT);
    }

    public static synchronized void release() {
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        }
    }
}
