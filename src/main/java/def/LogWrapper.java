package def;

import android.util.Log;

/**
 * Log calls of the feature modules, passed to {@link DebugLog} so one switch turns them off.
 */
public class LogWrapper {

    protected LogWrapper() {
    }

    public static boolean isLogEnabled() {
        return DebugLog.isEnabled();
    }

    public static void d(String tag, String msg) {
        DebugLog.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        DebugLog.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        DebugLog.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        DebugLog.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        DebugLog.e(tag, msg);
    }

    public static void e(String tag, Throwable tr) {
        Log.e(tag, String.valueOf(tr), tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        DebugLog.e(tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        DebugLog.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        DebugLog.e(tag, msg, tr);
    }
}
