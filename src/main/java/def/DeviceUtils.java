package def;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * Facts about this install: its distribution channel and the device's id.
 */
public class DeviceUtils {

    private static final String CHANNEL_KEY = "CHANNEL";

    private DeviceUtils() {
    }

    /** The channel named in the manifest's "CHANNEL" meta-data, or "" when there is none. */
    public static String getChannel(Context context) {
        if (context == null) return "";
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(CHANNEL_KEY) != null) {
                return String.valueOf(info.metaData.get(CHANNEL_KEY));
            }
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.e("DeviceUtils", "getChannel", e);
        }
        return "";
    }

    /** The device's Android id ("" when the system has none). */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
