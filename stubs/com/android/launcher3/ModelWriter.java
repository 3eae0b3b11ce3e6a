package com.android.launcher3;

/**
 * Stand-in for the host launcher's model writer (Launcher3's ModelWriter, not served); written
 * from this project's calls: deletes items from the model.
 */
public class ModelWriter {

    private final LauncherModel model;

    ModelWriter(LauncherModel model) {
        this.model = model;
    }

    /** Deletes one item. */
    public void n(aa item) {
        model.items.remove(item);
    }

    /** Deletes a folder and the shortcuts in it. */
    public void c(q folder) {
        model.items.removeAll(folder.contents);
        model.items.remove(folder);
    }
}
