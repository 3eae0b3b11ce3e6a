package com.android.launcher3.folder;

import android.content.Context;
import android.util.AttributeSet;

import com.android.launcher3.AbstractFloatingView;

/**
 * Stand-in for the host launcher's open folder (Launcher3's Folder, not served); written from this
 * project's calls.
 */
public class Folder extends AbstractFloatingView {

    FolderIcon folderIcon;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The icon the folder was opened from. */
    public FolderIcon getFolderIcon() {
        return folderIcon;
    }
}
