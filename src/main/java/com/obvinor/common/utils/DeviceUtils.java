package com.obvinor.common.utils;

import android.content.Context;
import android.os.Environment;

/**
 * Facts about the device that the screens ask before they use it.
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /** Whether the shared storage is mounted and writable. */
    public static boolean isStorageAvailable(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
