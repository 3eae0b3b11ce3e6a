package def;

import android.content.Context;
import android.os.Build;

/**
 * Tells the vendor system builds apart whose overlay windows need a system window type.
 */
public class RomUtils {

    private static final String[] SPECIAL_MANUFACTURERS = {"huawei", "honor", "meizu", "xiaomi"};

    /**
     * True on the vendor builds listed above, matched on the device's manufacturer.
     */
    public static boolean isSpecialRom(Context context) {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            return false;
        }
        manufacturer = manufacturer.toLowerCase();
        for (String special : SPECIAL_MANUFACTURERS) {
            if (manufacturer.contains(special)) {
                return true;
            }
        }
        return false;
    }
}
