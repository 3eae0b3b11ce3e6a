package com.android.launcher3;

/**
 * Stand-in for the host launcher's grid profile (Launcher3's InvariantDeviceProfile, not served);
 * written from this project's calls. This hotseat has no all-apps button (the apps open from the
 * drawer), so its rank is -1.
 */
public class InvariantDeviceProfile {

    public int numHotseatIcons = 5;
    public int allAppsButtonRank = -1;

    /** Whether the hotseat rank is the all-apps button's. */
    public boolean Z(int rank) {
        return rank == allAppsButtonRank;
    }
}
