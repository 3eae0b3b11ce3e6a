package com.obvinor.mimikkoui.servant_library.utils;

import com.obvinor.common.App;

/**
 * Whether a servant is set up, read from the servant preferences that ServantVoicePlayer keeps.
 */
public class ServantStateUtils {

    private ServantStateUtils() {
    }

    /**
     * The id of the current servant, or null when none is chosen.
     */
    public static String getCurrentServant() {
        return ServantVoicePlayer.getServantId(App.getContext());
    }

    public static boolean isServantEnabled() {
        return getCurrentServant() != null;
    }
}
