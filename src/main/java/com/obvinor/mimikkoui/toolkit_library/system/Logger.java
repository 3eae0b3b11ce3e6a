package com.obvinor.mimikkoui.toolkit_library.system;

/**
 * {@link com.obvinor.common.log.Logger} under the toolkit library's name.
 */
public final class Logger extends com.obvinor.common.log.Logger {
    private Logger() {
    }
}
