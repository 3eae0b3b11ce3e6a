package com.android.launcher3.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.launcher3.Launcher;
import com.android.launcher3.q;

/**
 * Stand-in for the host launcher's folder icon (Launcher3's FolderIcon, not served); written from
 * this project's calls: the icon of a folder on the workspace, showing its title.
 */
public class FolderIcon extends FrameLayout {

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Inflates a folder icon for the folder. */
    public static FolderIcon a(int resId, Launcher launcher, ViewGroup group, q folderInfo) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(resId, group, false);
        icon.setTag(folderInfo);
        icon.setOnClickListener(launcher);
        icon.setOnLongClickListener(launcher);
        if (icon.getChildCount() > 0 && icon.getChildAt(0) instanceof TextView) {
            ((TextView) icon.getChildAt(0)).setText(folderInfo.title);
        }
        return icon;
    }

    /** Stops listening to the launcher's clicks. */
    public void removeListeners() {
        setOnClickListener(null);
        setOnLongClickListener(null);
    }
}
