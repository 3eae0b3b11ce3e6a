package com.obvinor.common.log;

import def.DebugLog;
import def.LogWrapper;

/**
 * Log calls of the common module: those of {@link LogWrapper}, and calls without tag, which log
 * under "Logger".
 */
public class Logger extends LogWrapper {

    private static final String TAG = "Logger";

    protected Logger() {
    }

    public static void d(String msg) {
        DebugLog.d(TAG, msg);
    }

    public static void w(String tag, String msg) {
        DebugLog.w(tag, msg);
    }

    public static void e(String msg) {
        DebugLog.e(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        DebugLog.e(TAG, msg, tr);
    }
}
