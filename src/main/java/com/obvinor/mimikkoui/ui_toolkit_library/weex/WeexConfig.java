package com.obvinor.mimikkoui.ui_toolkit_library.weex;

/**
 * Switches of the Weex pages, changed from the developer settings.
 */
public class WeexConfig {

    /** Whether Weex pages are loaded from the local cache before the network. */
    public static boolean useCache = true;

    private WeexConfig() {
    }
}
