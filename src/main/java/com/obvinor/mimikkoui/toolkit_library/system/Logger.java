package com.obvinor.mimikkoui.toolkit_library.system;

import def.DebugLog;

/**
 * Log calls of the toolkit library; a call without tag logs under "Logger".
 */
public final class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void d(String msg) {
        DebugLog.d(TAG, msg);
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

    public static void w(String tag, String msg) {
        DebugLog.w(tag, msg);
    }

    public static void e(String msg) {
        DebugLog.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        DebugLog.e(tag, msg);
    }

    public static void e(String msg, Throwable tr) {
        DebugLog.e(TAG, msg, tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        DebugLog.e(tag, msg, tr);
    }
}
