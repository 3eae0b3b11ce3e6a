package com.obvinor.mimikkoui.launcher.view.drag;

import android.widget.ListAdapter;

/**
 * The adapter of a DragGridView: it moves an item when a drag drops it at another position.
 */
public interface DragGridAdapter extends ListAdapter {

    void moveItem(int from, int to);
}
