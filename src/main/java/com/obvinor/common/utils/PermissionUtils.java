package com.obvinor.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import util.BatteryOptimiseHelper;

/**
 * Permission checks.
 */
public class PermissionUtils {

    /**
     * Whether the app may read and write the shared storage (the pictures a skin is made from).
     */
    public static boolean isPermissionGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Whether the app holds both location permissions (a Wi-Fi scan lists networks only then).
     */
    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Whether alarms can be trusted to go off: the app is exempt from battery optimisation.
     */
    public static boolean isAlarmPermissionGranted(Context context) {
        return BatteryOptimiseHelper.INSTANCE.isIgnored(context);
    }
}
