package com.obvinor.common.tools;

import android.os.Environment;

import java.io.File;

/**
 * Paths on the device's storage.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static String getStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String resolvePath(String parent, String child) {
        return new File(parent, child).getAbsolutePath();
    }
}
