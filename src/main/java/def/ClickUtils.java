package def;

import android.os.SystemClock;

/**
 * Drops repeated taps: a tap that comes within the given window of the last accepted one.
 */
public class ClickUtils {

    private static long lastClickTime;

    /** Whether this tap comes less than {@code windowMillis} after the last accepted tap. */
    public static synchronized boolean isFastClick(long windowMillis) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < windowMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
