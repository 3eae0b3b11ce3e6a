package def;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Timing log of the v2 modules: {@link #begin(String)} notes when a named step starts and
 * {@link #end(String)} writes to the debug log how long it took.
 */
public final class TimingLog {

    private static final String TAG = "TimingLog";
    private static final Map<String, Long> STARTS = new HashMap<>();

    private TimingLog() {
    }

    public static void begin(String name) {
        synchronized (STARTS) {
            STARTS.put(name, SystemClock.elapsedRealtime());
        }
    }

    public static void end(String name) {
        Long start;
        synchronized (STARTS) {
            start = STARTS.remove(name);
        }
        if (start != null) {
            DebugLog.d(TAG, name + " took " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
