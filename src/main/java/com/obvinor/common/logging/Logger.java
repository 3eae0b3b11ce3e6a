package com.obvinor.common.logging;

/**
 * {@link com.obvinor.common.log.Logger} under the package name the intent helpers use.
 */
public final class Logger extends com.obvinor.common.log.Logger {
    private Logger() {
    }
}
