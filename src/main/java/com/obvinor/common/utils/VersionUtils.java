/*
 * Reads the app's version name and code from PackageManager, the device model and OS release from
 * Build, and builds a device identifier from telephony and settings values. Errors are caught, and
 * the methods return an empty string or 0 instead of throwing.
 */
package com.obvinor.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.obvinor.mimikkoui.toolkit_library.system.StringUtils;

import java.util.UUID;

/**
 * 版本工具
 */
public final class VersionUtils
{
    public static final String ANDROID = "android";

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private VersionUtils()
    {
    }

    /**
     * Return the app version name
     *
     * @param context context
     * @return app version
     */
    public static String getAppVersionName(Context context)
    {
        // Returned unchanged when the package lookup throws.
        String versionNumber = "";
        try
        {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionNumber = pi.versionName;
            // Turns a null versionName into an empty string, so this method never returns null.
            versionNumber = versionNumber == null || versionNumber.length() <= 0 ? "" : versionNumber;
        }
        catch (Exception e)
        {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionNumber;
    }

    /**
     * Return the app version code
     *
     * @param context context
     * @return app version
     */
    public static int getVersionCode(Context context)
    {
        // Stays 0 when the package cannot be found.
        int versionCode = 0;
        try
        {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        }
        catch (PackageManager.NameNotFoundException nameNotFoundException)
        {
            nameNotFoundException.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns the model
     *
     * @return model
     */
    public static String getModel()
    {
        return StringUtils.normalize(Build.MODEL);
    }

    /**
     * Returns the system version
     *
     * @return versionRelease
     */
    public static String getSystemVersion()
    {
        return StringUtils.normalize(Build.VERSION.RELEASE);
    }

    /**
     * Return device UUID
     *
     * @param context context
     * @return uuid
     */
    public static String getUUID(Context context)
    {
        String uuid = "";
        try
        {
            final TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            final String tmDevice, tmSerial, androidId;
            // Concatenating with "" turns a null result into the text "null" instead of leaving
            // null, so the hashCode calls below do not fail.
            tmDevice = "" + tm.getDeviceId();
            tmSerial = "" + tm.getSimSerialNumber();
            androidId = ""
                    + Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // The high 64 bits come from the Android ID hash. The low 64 bits join the device ID
            // hash, shifted into the upper 32 bits, with the SIM serial hash. The same three
            // inputs always give the same UUID.
            UUID deviceUuid = new UUID(androidId.hashCode(),
                    ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
            uuid = deviceUuid.toString();
            Log.d("debug", "uuid=" + uuid);

        }
        catch (SecurityException ex)
        {
            // Without phone-state permission the telephony calls throw SecurityException, and the
            // method then normalizes the empty uuid.
            ex.printStackTrace();
        }
        return StringUtils.normalize(uuid);
    }


}
