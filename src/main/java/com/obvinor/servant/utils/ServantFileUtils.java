package com.obvinor.servant.utils;

import android.content.Context;
import android.content.Intent;

import com.obvinor.common.tools.FileUtils;
import com.obvinor.common.utils.FileHelper;

/**
 * Access to the servant's files and state from the screens.
 */
public class ServantFileUtils {

    public static final String ACTION_RESET_POS = "com.obvinor.servant.action.RESET_POS";
    public static final String ACTION_APPEARANCE_COLOR = "com.obvinor.servant.action.APPEARANCE_COLOR";
    public static final String EXTRA_APPEARANCE = "appearance";
    public static final String EXTRA_COLOR = "color";

    private ServantFileUtils() {
    }

    /**
     * Asks the servant to go back to its default place on screen.
     */
    public static void resetPosition(Context context) {
        Intent intent = new Intent(ACTION_RESET_POS);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * The folder that holds a servant's unzipped files.
     */
    public static String getServantPath(String servantId) {
        return FileUtils.resolvePath(FileUtils.getStoragePath(), "obvinor/servants/" + servantId);
    }

    /**
     * The name of a servant's downloaded package.
     */
    public static String getServantFileName(String servantId) {
        return servantId + ".zip";
    }

    /**
     * Where a servant's package is downloaded to, before it is unzipped into its folder.
     */
    public static String getServantPackagePath(String servantId) {
        return FileUtils.resolvePath(FileHelper.getDownloadPath(), getServantFileName(servantId));
    }
}
