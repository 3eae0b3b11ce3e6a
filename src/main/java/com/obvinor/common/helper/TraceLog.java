package com.obvinor.common.helper;

import android.os.SystemClock;

import def.DebugLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Timing log: {@link #start} marks a step, {@link #log} writes a message with the milliseconds
 * since that mark.
 */
public final class TraceLog {

    private static final String TAG = "TraceLog";
    private static final Map<String, Long> starts = new HashMap<>();

    private TraceLog() {
    }

    public static synchronized void start(String step) {
        starts.put(step, SystemClock.elapsedRealtime());
    }

    public static synchronized void log(String step, String msg) {
        Long start = starts.remove(step);
        long elapsed = start == null ? 0 : SystemClock.elapsedRealtime() - start;
        DebugLog.d(TAG, step + " (" + elapsed + " ms): " + msg);
    }
}
