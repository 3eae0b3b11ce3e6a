package com.android.launcher3.dragndrop;

/**
 * Stand-in for the host launcher's drag options (Launcher3's DragOptions, not served); written
 * from this project's calls.
 */
public class d {

    public boolean isAccessibleDrag;
}
