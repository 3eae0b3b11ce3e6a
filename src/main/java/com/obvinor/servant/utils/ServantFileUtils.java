package com.obvinor.servant.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Access to the servant's files and state from the screens.
 */
public class ServantFileUtils {

    public static final String ACTION_RESET_POS = "com.obvinor.servant.action.RESET_POS";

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
}
