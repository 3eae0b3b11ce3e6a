package com.obvinor.mimikkoui.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obvinor.mimikkoui.common.model.AppInfo;

/**
 * Asks the system to uninstall an app; the system shows its own confirmation.
 */
public class AppUninstaller {

    /**
     * False when there is no app to remove or no screen of the system takes the request.
     */
    public static boolean uninstall(Context context, AppInfo info) {
        if (info == null || info.getComponentName() == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_DELETE,
                Uri.fromParts("package", info.getComponentName().getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
