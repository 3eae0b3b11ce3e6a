package com.android.launcher3;

import java.util.ArrayList;

/**
 * Stand-in for the host launcher's apps list (Launcher3's AllAppsList, not served); written from
 * this project's calls: {@link #ph} holds the apps the all-apps view shows.
 */
public class AllAppsList {

    public final ArrayList<aa> ph = new ArrayList<>();
}
