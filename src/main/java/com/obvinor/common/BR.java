package com.obvinor.common;

/**
 * Ids of the bindable properties of the common module's observable models.
 */
public class BR {
    public static final int _all = 0;
    public static final int birthday = 1;
    public static final int career = 2;
    public static final int launcherName = 3;
    public static final int doc = 4;
    public static final int enabled = 5;
    public static final int repeatWeek = 6;
    public static final int timeLong = 7;
    public static final int type = 8;
    public static final int vibrate = 9;
}
