package com.obvinor.mimikkoui.launcher.view.workspace;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obvinor.mimikkoui.common.model.ContainerInfo;
import com.obvinor.mimikkoui.launcher.Launcher;
import com.obvinor.mimikkoui.launcher.LauncherLoader;
import com.obvinor.mimikkoui.launcher.view.banindex.BanIndexPage;
import com.obvinor.mimikkoui.launcher.view.cellLayout.CellLayout;
import com.obvinor.mimikkoui.launcher.view.homepage.HomePage;
import com.obvinor.mimikkoui.launcher.view.tools.ToolsPage;

import java.util.ArrayList;
import java.util.List;

/**
 * The workspace's pages: the tools page (view type 0) and the ban page (view type 1) left of home,
 * then the desktop containers (type 1) in rank order, the first of them shown as the home page
 * (view type 3), the others as cell pages (view type 2), and while the workspace is in edit mode
 * an add page at the end (view type 4). Each cell page follows its container's cells through the
 * loader.
 */
public class WorkspaceAdapter extends RecyclerView.Adapter<WorkspaceAdapter.PageHolder> {
    public static final int TYPE_TOOLS = 0;
    public static final int TYPE_BAN = 1;
    public static final int TYPE_CELLS = 2;
    public static final int TYPE_HOME = 3;
    public static final int TYPE_ADD = 4;
    /** The pages before the first container: the tools page and the ban page. */
    private static final int LEADING_PAGES = 2;

    private final Launcher launcher;
    private final Workspace workspace;
    private final LauncherLoader loader;
    private final List<ContainerInfo> containers = new ArrayList<>();
    private CellLayout cellLayout;

    public WorkspaceAdapter(Launcher launcher, Workspace workspace) {
        this.launcher = launcher;
        this.workspace = workspace;
        this.loader = launcher.getLauncherApplication().getLoader();
        List<ContainerInfo> list = ContainerInfo.find(ContainerInfo.class, "type = ?", new String[]{"1"}, null, "rank", null);
        if (list != null) {
            containers.addAll(list);
        }
        workspace.setHomePosition(LEADING_PAGES);
    }

    /** A cell page that has been laid out, used for the cell size; null before the first one. */
    public CellLayout getCellLayout() {
        return cellLayout;
    }

    public List<ContainerInfo> getContainers() {
        return containers;
    }

    public void addContainer(ContainerInfo container) {
        if (!containers.contains(container)) {
            containers.add(container);
            notifyItemInserted(LEADING_PAGES + containers.size() - 1);
        }
    }

    public void removeContainer(ContainerInfo container) {
        int index = containers.indexOf(container);
        if (index >= 0) {
            containers.remove(index);
            notifyItemRemoved(LEADING_PAGES + index);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position < LEADING_PAGES) {
            return position == 0 ? TYPE_TOOLS : TYPE_BAN;
        }
        if (position - LEADING_PAGES >= containers.size()) {
            return TYPE_ADD;
        }
        return position == workspace.getHomePosition() ? TYPE_HOME : TYPE_CELLS;
    }

    @Override
    public int getItemCount() {
        return LEADING_PAGES + containers.size() + (workspace.isEditMode() ? 1 : 0);
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View page;
        if (viewType == TYPE_TOOLS) {
            page = new ToolsPage(launcher);
        } else if (viewType == TYPE_BAN) {
            page = new BanIndexPage(launcher);
        } else if (viewType == TYPE_ADD) {
            page = new AddPage(launcher);
        } else if (viewType == TYPE_HOME) {
            page = new HomePage(launcher);
        } else {
            page = new CellLayout(launcher);
        }
        page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageHolder(page);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        int index = position - LEADING_PAGES;
        if (holder.itemView instanceof CellLayout && index >= 0 && index < containers.size()) {
            CellLayout layout = (CellLayout) holder.itemView;
            ContainerInfo container = containers.get(index);
            layout.setContainerInfo(container);
            layout.setAdapter(new CellLayout.CellAdapter(launcher, layout, container.getChildren()));
            loader.addCellListener(layout);
            cellLayout = layout;
        }
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        PageHolder(View itemView) {
            super(itemView);
        }
    }
}
