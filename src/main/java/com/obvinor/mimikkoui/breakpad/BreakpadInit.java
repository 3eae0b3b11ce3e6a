/*
 * Loads breakpad-core and forwards a dump path to native setup.
 */
package com.obvinor.mimikkoui.breakpad;

public class BreakpadInit {

    static {
        // Runs on class initialization, before any native call.
        System.loadLibrary("breakpad-core");
    }

    public static void init(String dumpPath) {
        initBreakpadNative(dumpPath);
    }

    private static native void initBreakpadNative(String dumpPath);
}
