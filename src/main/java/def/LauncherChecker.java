package def;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the app's own home screen (launcher3's ObvinorLauncher) may be started: not when its
 * component has been switched off.
 */
public class LauncherChecker {

    static final String LAUNCHER_CLASS = "com.obvinor.mimikkoui.launcher3.customization.ObvinorLauncher";

    private LauncherChecker() {
    }

    public static boolean isEnabled(Context context) {
        int state = context.getPackageManager().getComponentEnabledSetting(
                new ComponentName(context, LAUNCHER_CLASS));
        return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER;
    }
}
