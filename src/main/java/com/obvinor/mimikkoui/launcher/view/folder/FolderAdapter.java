package com.obvinor.mimikkoui.launcher.view.folder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.obvinor.mimikkoui.at.CellViewFactory;
import com.obvinor.mimikkoui.common.model.CellInfo;
import com.obvinor.mimikkoui.common.model.ContainerInfo;
import com.obvinor.mimikkoui.launcher.Launcher;
import com.obvinor.mimikkoui.launcher.view.drag.DragGridAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The cells of one folder (or of the safe) in rank order, as the views of a folder grid. Moving a
 * cell reorders the folder and stores the new ranks; an app taken into the container is hidden
 * and an app taken out of it is shown again (told to the listener).
 */
public class FolderAdapter extends BaseAdapter implements DragGridAdapter {

    public interface FolderAdapterListener {
        void showApp(String componentName);

        void hideApp(String componentName);
    }

    private final Launcher launcher;
    private final ContainerInfo container;
    private final List<CellInfo> cells = new ArrayList<>();
    private FolderAdapterListener listener;

    public FolderAdapter(Context context, ContainerInfo container) {
        this.launcher = (Launcher) context;
        this.container = container;
        load();
    }

    private void load() {
        cells.clear();
        List<CellInfo> children = container.getChildren();
        if (children != null) {
            cells.addAll(children);
        }
        Collections.sort(cells, (a, b) -> Integer.compare(a.getRank(), b.getRank()));
    }

    public ContainerInfo getContainer() {
        return container;
    }

    public void setListener(FolderAdapterListener listener) {
        this.listener = listener;
    }

    /** Reads the folder's cells again. */
    public void refresh() {
        load();
        notifyDataSetChanged();
    }

    public int indexOfCell(CellInfo cell) {
        return cells.indexOf(cell);
    }

    public void addCell(CellInfo cell) {
        if (cells.contains(cell)) return;
        cell.setRank(cells.size());
        cells.add(cell);
        if (listener != null && cell.getType() == CellInfo.TYPE_APP) {
            listener.hideApp(cell.getDataId());
        }
        notifyDataSetChanged();
    }

    public void removeCell(CellInfo cell) {
        if (cells.remove(cell)) {
            if (listener != null && cell.getType() == CellInfo.TYPE_APP) {
                listener.showApp(cell.getDataId());
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void moveItem(int from, int to) {
        if (from < 0 || from >= cells.size() || to < 0 || to >= cells.size() || from == to) {
            return;
        }
        CellInfo cell = cells.remove(from);
        cells.add(to, cell);
        for (int i = 0; i < cells.size(); i++) {
            cells.get(i).setRank(i);
        }
        CellInfo.saveInTx(cells);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cells.size();
    }

    @Override
    public CellInfo getItem(int position) {
        return cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        Long id = cells.get(position).getId();
        return id != null ? id : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = CellViewFactory.create(launcher, cells.get(position));
        if (view == null) {
            view = new View(launcher);
        }
        int size = launcher.getWorkspace() != null ? launcher.getWorkspace().getCellHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size > 1 ? size : ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }
}
