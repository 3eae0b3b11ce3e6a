package com.android.launcher3;

import android.content.Intent;

/**
 * Stand-in for the host launcher's item info (Launcher3's ItemInfo, not served; the project calls
 * it under this short name); written from this project's calls: one thing on the home screen, its
 * type {@link #zf}, container {@link #tI}, screen {@link #tH} and cell {@link #tO}/{@link #tP}.
 */
public class aa {

    /** Container id of an item on a workspace page. */
    public static final long CONTAINER_DESKTOP = -100;
    /** Container id of an item in the hotseat. */
    public static final long CONTAINER_HOTSEAT = -101;

    public long id = -1;
    /** Item type: 0 application, 1 shortcut, 2 folder, 4 app widget, 6 deep shortcut, 8214/8215 the project's plugin widgets. */
    public int zf;
    /** Container: {@link #CONTAINER_DESKTOP}, {@link #CONTAINER_HOTSEAT} or a folder's id. */
    public long tI = -1;
    /** Screen id. */
    public long tH = -1;
    /** Cell x. */
    public int tO = -1;
    /** Cell y. */
    public int tP = -1;
    public int spanX = 1;
    public int spanY = 1;
    public CharSequence title;

    /** The intent that starts this item; null for items that start nothing. */
    public Intent getIntent() {
        return null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(id=" + id + " type=" + zf + " container=" + tI
                + " screen=" + tH + " cell(" + tO + "," + tP + ") span(" + spanX + "," + spanY + "))";
    }
}
