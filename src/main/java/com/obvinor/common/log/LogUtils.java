package com.obvinor.common.log;

/**
 * {@link Logger} under the name the intent helpers use.
 */
public final class LogUtils extends Logger {
    private LogUtils() {
    }
}
