package com.android.launcher3;

import java.util.ArrayList;

/**
 * Stand-in for the host launcher's folder info (Launcher3's FolderInfo, not served); written from
 * this project's calls: a folder and the shortcuts in it.
 */
public class q extends aa {

    public final ArrayList<bb> contents = new ArrayList<>();

    public q() {
        this.zf = 2;
    }

    /** Removes a shortcut from the folder. */
    public void c(bb item, boolean animate) {
        contents.remove(item);
    }
}
