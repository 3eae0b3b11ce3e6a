package com.android.launcher3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.android.launcher3.dragndrop.DragLayer;

import def.DragController;

/**
 * Stand-in for the host launcher's Launcher activity; written from this project's calls (only the
 * members the top menu and the widget views use).
 */
public class Launcher extends Activity {

    protected Workspace zR;
    protected DragController AG;
    protected DragLayer pJ;

    /** The launcher a view's context belongs to. */
    public static Launcher getLauncher(Context context) {
        if (context instanceof Launcher) {
            return (Launcher) context;
        }
        return (Launcher) ((ContextWrapper) context).getBaseContext();
    }

    public Workspace getWorkspace() {
        return zR;
    }

    public DragLayer getDragLayer() {
        return pJ;
    }

    public DragController getDragController() {
        return AG;
    }
}
