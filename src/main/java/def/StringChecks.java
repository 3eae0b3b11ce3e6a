package def;

import android.app.Application;
import android.content.Context;

/**
 * Checks on names: which of the app's processes the code runs in.
 */
public class StringChecks {

    /**
     * True in the app's process whose name is the package name followed by the suffix ("" for
     * the main process, ":name" for another).
     */
    public static boolean isProcess(Context context, String suffix) {
        return (context.getPackageName() + suffix).equals(Application.getProcessName());
    }

    /** True in the app's main process. */
    public static boolean isMainProcess(Context context) {
        return isProcess(context, "");
    }
}
