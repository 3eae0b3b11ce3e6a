package com.obvinor.mimikkoui.launcher.view.folder;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.common.model.ContainerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The folder modal's pages: one grid of cells per folder, in the order the folders were added.
 */
public class FolderPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<ContainerInfo> containers = new ArrayList<>();

    public FolderPagerAdapter(Context context) {
        this.context = context;
    }

    public void addContainer(ContainerInfo container) {
        containers.add(container);
        notifyDataSetChanged();
    }

    public ContainerInfo getContainer(int position) {
        return position >= 0 && position < containers.size() ? containers.get(position) : null;
    }

    public int indexOfContainer(ContainerInfo container) {
        return containers.indexOf(container);
    }

    /** Position of the folder's page, or -1. */
    public int positionOfContainer(ContainerInfo container) {
        return containers.indexOf(container);
    }

    @Override
    public int getCount() {
        return containers.size();
    }

    @Override
    public Object instantiateItem(ViewGroup parent, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.page_folder, parent, false);
        FolderGrid grid = (FolderGrid) page.findViewById(R.id.folder_grid);
        grid.setAdapter(new FolderAdapter(context, containers.get(position)));
        parent.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup parent, int position, Object object) {
        parent.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
