/*
 * Arranges launcher cells on a grid of columns and rows and lets the user drag them, push
 * neighbours aside, or drop one app onto another to form a folder. A nested adapter owns the cell
 * records, and record i always pairs with child i of the layout. The adapter does all grid
 * searches on each record's temporary position, and the outer view turns drag events into calls on
 * it. While a drag moves, a delayed task asks the adapter to push or re-place the cells under the
 * pointer, and the views affected are animated toward their temporary spots. When the drag
 * finishes, applyChange commits those positions into the layout params and saves them on a
 * background thread.
 */
package com.obvinor.mimikkoui.launcher.view.cellLayout;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.at.CellViewFactory;
import com.obvinor.mimikkoui.listener.CellChangeListener;
import com.obvinor.mimikkoui.drag.DropPolicy;
import com.obvinor.mimikkoui.helper.FadeAnimator;
import com.obvinor.mimikkoui.common.event.WidgetResizeStartEvent;
import com.obvinor.mimikkoui.common.model.CellInfo;
import com.obvinor.mimikkoui.common.model.ContainerInfo;
import com.obvinor.common.utils.ThreadUtils;
import com.obvinor.mimikkoui.launcher.Launcher;
import com.obvinor.mimikkoui.launcher.LauncherApplication;
import com.obvinor.mimikkoui.launcher.LauncherLoader;
import com.obvinor.mimikkoui.launcher.view.cellview.CellView;
import com.obvinor.mimikkoui.launcher.view.cellview.FolderView;
import com.obvinor.mimikkoui.launcher.view.cellview.WidgetView;
import com.obvinor.mimikkoui.launcher.view.drag.CellDataListener;
import com.obvinor.mimikkoui.launcher.view.drag.DragEvent;
import com.obvinor.mimikkoui.launcher.view.drag.Draggable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Places each child from its LayoutParams cell coordinates and sizes it in onMeasure from the
 * measured size divided by the column and row counts. While attached, it also serves as a drop
 * area for the launcher. As a listener, it adds, refreshes or removes views when cells of its
 * container change.
 */
public class CellLayout extends ViewGroup implements CellChangeListener, DropPolicy, CellDataListener {



    /**
     * Keeps the cell records of one layout index-aligned with the layout's children, which
     * getViewFor, addCell and removeCell rely on. Search and push methods read and write temporary
     * positions, so a drag can try a layout and drop it without touching the committed cell
     * coordinates.
     */
    public static class CellAdapter extends BaseAdapter {

        private Launcher launcher;

        private CellLayout layout;

        /**
         * Own copy of the records passed in, so later changes to the caller's list are not seen
         * here.
         */
        private List<CellInfo> list = new ArrayList<CellInfo>();

        public CellAdapter(Context context, CellLayout layout, List<CellInfo> cellInfoList) {
            // The context has to be the Launcher activity, or this cast fails.
            this.launcher = (Launcher) context;
            this.layout = layout;
            this.list.addAll(cellInfoList);
            // Gives every record a fresh temporary state before any drag search reads it.
            resetTempPositions();
        }

        private View createView(final CellInfo cellInfo) {
            View view = CellViewFactory.create(launcher, cellInfo);
            if (view == null) {
                // A placeholder GONE view keeps the children's indexes lined up with the list.
                view = new View(launcher);
                view.setVisibility(View.GONE);
            }
            // Width and height start at 0 because onMeasure replaces them with span times cell
            // size.
            LayoutParams lp = new LayoutParams(0, 0);
            lp.cellX = cellInfo.getCellX();
            lp.cellY = cellInfo.getCellY();
            lp.spanX = cellInfo.getSpanX();
            lp.spanY = cellInfo.getSpanY();
            if (view != null) view.setLayoutParams(lp);
            return view;
        }

        /**
         * Looks for a place for target that stays inside the grid and clear of reference, and that
         * does not overlap any other cell's temporary region except the dragged one. On success,
         * it writes the spot as target's temporary position. Straight moves along the row are
         * tried first, nearest first, then moves along the column, then every corner in row-major
         * order. Because the checks read temporary regions, a spot already given to an earlier
         * cell in the same pass blocks later ones.
         */
        private boolean findSpotFor(CellInfo target, final CellInfo cellToAvoid, Rect reference) {

            if (layout == null) return false;

            //try to the left of the target
            for (int x = -1; x >= -target.getCellX(); x--) {
                // Offsets run from -1 until the left edge reaches column 0, so cellX 3 tries -1,
                // -2 and -3.
                if (tryShiftRegion(target, x, 0, cellToAvoid, reference)) {
                    return true;
                }
            }

            //try to the right of the target
            for (int x = 1; x <= layout.getColumnCount() - target.getRegion().right; x++) {
                // Offsets stop when the right edge reaches the last column: with 4 columns and a
                // right edge of 2, offsets 1 and 2 are tried.
                if (tryShiftRegion(target, x, 0, cellToAvoid, reference)) {
                    return true;
                }
            }

            //try to the top of the target
            for (int y = -1; y >= -target.getCellY(); y--) {
                if (tryShiftRegion(target, 0, y, cellToAvoid, reference)) {
                    return true;
                }
            }

            //try to the bottom of the target
            for (int y = 1; y <= layout.getRowCount() - target.getRegion().bottom; y++) {
                if (tryShiftRegion(target, 0, y, cellToAvoid, reference)) {
                    return true;
                }
            }

            //try all other positions
            for (int y = 0; y <= layout.getRowCount() - target.getSpanY(); y++) {
                // Covers every top-left corner where the span still fits; with 4 columns and spanX
                // 2, x runs 0 to 2.
                for (int x = 0; x <= layout.getColumnCount() - target.getSpanX(); x++) {
                    if (x == target.getCellX() && y == target.getCellY()) continue;
                    if (tryPlaceAt(target, x, y, cellToAvoid, reference)) {
                        return true;
                    }
                }
            }

            //found no spot for the target
            return false;
        }

        private boolean isAreaFree(Rect region, List<CellInfo> ignores, CellInfo cellToAvoid) {
            return isAreaFreeExcluding(region, ignores, cellToAvoid, null);
        }

        /**
         * Regions are in cell units with exclusive right and bottom, so a region ending exactly at
         * the column count is still inside. Rect.intersect only reports a non-empty overlap, so
         * regions that merely share an edge count as free.
         */
        private boolean isAreaFreeExcluding(Rect region, List<CellInfo> ignores, CellInfo cellToAvoid, Rect regionToAvoid) {
            // out of bounds -> not free
            if (layout == null || region.left < 0 || region.top < 0 || region.right > layout.getColumnCount() || region.bottom > layout.getRowCount()) {
                return false;
            }

            // if we are avoiding an area and it intersects the given region
            // -> not free
            if (regionToAvoid != null && region.intersect(regionToAvoid)) {
                // When intersect returns true it has already shrunk region in place, but the
                // method returns here, so the changed rectangle is not read again.
                return false;
            }

            // Ignored cells are matched with contains, which uses equals, while cellToAvoid is
            // matched by reference.
            for (CellInfo c : list) {
                // skip the cell we're avoiding and the ignored ones
                if (c == cellToAvoid || ignores.contains(c)) {
                    continue;
                }

                // if the region intersects another view's region,
                // and is not to be ignored, it is not free
                if (c.getTempRegion().intersect(region)) {
                    return false;
                }
            }

            return true;
        }

        /**
         * Moves by dx, dy the temporary position of every cell, other than the dragged one, whose
         * temporary region overlaps regionToShift. The region itself stays put, so each cell is
         * tested against where the group stood before the push.
         */
        private void shiftOverlapping(Rect regionToShift, int dx, int dy, CellInfo cellToShift) {
            for (CellInfo c : list) {
                // it is the dragged view so skip it
                if (c.equals(cellToShift)) {
                    continue;
                }

                // if the cell region intersects the region, it needs to be shifted
                if (c.getTempRegion().intersect(regionToShift)) {
                    c.addTempX(dx);
                    c.addTempY(dy);
                }
            }
        }

        /**
         * Tests info at an absolute top-left corner, whereas tryShiftRegion below tests it at an
         * offset from the region getRegion returns. Both ignore info's own region and keep clear
         * of the given area.
         */
        private boolean tryPlaceAt(CellInfo info, int targetX, int targetY, CellInfo cellToIgnore, Rect targetArea) {
            Rect region = info.getRegion();
            region.offsetTo(targetX, targetY);

            List<CellInfo> ignores = new ArrayList<CellInfo>();
            ignores.add(info);

            if (isAreaFreeExcluding(region, ignores, cellToIgnore, targetArea)) {
                info.setTempX(region.left);
                info.setTempY(region.top);
                return true;
            }

            return false;
        }

        private boolean tryShiftRegion(CellInfo info, int dx, int dy, CellInfo cellToIgnore, Rect regionToAvoid) {
            Rect region = info.getRegion();
            region.offset(dx, dy);

            List<CellInfo> ignores = new ArrayList<CellInfo>();
            ignores.add(info);

            if (isAreaFreeExcluding(region, ignores, cellToIgnore, regionToAvoid)) {
                info.setTempX(region.left);
                info.setTempY(region.top);
                return true;
            }

            return false;
        }

        public int indexOfCell(CellInfo cellInfo) {
            return list.indexOf(cellInfo);
        }

        /**
         * Returns null for an empty list. Otherwise it starts from the first record's region and
         * grows it to cover the rest; for example, regions (1,0,2,1) and (3,2,4,3) give (1,0,4,3).
         */
        public Rect unionRegions(List<CellInfo> cellInfoList) {
            Rect union = null;

            for (CellInfo c : cellInfoList) {
                if (union == null) {
                    union = c.getRegion();
                } else {
                    union.union(c.getRegion());
                }
            }

            return union;
        }

        public CellInfo getCellAt(int position) {
            if (position < 0 || position >= list.size()) {
                return null;
            }

            return list.get(position);
        }

        public CellLayout getLayout() {
            return layout;
        }

        /**
         * Uses committed regions rather than temporary ones and skips ignoreCell by equals; cells
         * that only touch the region's edge are not included.
         */
        public List<CellInfo> getOverlapping(Rect region, CellInfo ignoreCell) {
            List<CellInfo> overlapping = new ArrayList<CellInfo>();

            for (CellInfo cell : list) {
                if (cell.equals(ignoreCell)) {
                    continue;
                }
                if (cell.getRegion().intersect(region)) {
                    overlapping.add(cell);
                }
            }

            return overlapping;
        }

        /**
         * src is the cell being dropped on and dst is the dragged cell. An app target becomes a
         * new folder holding both, with src at rank 0 and dst at rank 1, while a folder target
         * takes dst as its last child. Returns true whenever a layout is attached, even when src
         * is neither type or no folder record matches.
         */
        public boolean mergeIntoFolder(CellInfo src, CellInfo dst) {
            if (layout == null) return false;
            ContainerInfo oldParent = dst.getParent();
            switch (src.getType()) {
                case CellInfo.TYPE_APP: {
                    // The folder record is saved before any cell refers to it, so its uuid can
                    // serve as the folder cell's data id.
                    ContainerInfo folderInfo = LauncherLoader.createContainer(ContainerInfo.TYPE_FOLDER, -1);
                    folderInfo.setLabel(launcher.getString(R.string.new_folder));
                    folderInfo.save();

                    CellInfo cellInfo = new CellInfo();
                    // The folder cell takes src's grid corner but is always 1 by 1, whatever src
                    // spanned.
                    cellInfo.setCellX(src.getCellX());
                    cellInfo.setCellY(src.getCellY());
                    cellInfo.setSpanX(1);
                    cellInfo.setSpanY(1);
                    cellInfo.setType(CellInfo.TYPE_FOLDER);
                    cellInfo.setDataId(folderInfo.getUuid());
                    cellInfo.setParent(layout.getContainerInfo());
                    cellInfo.save();

                    src.setParent(folderInfo);
                    src.setRank(0);

                    dst.setParent(folderInfo);
                    dst.setRank(1);

                    src.save();
                    dst.save();

                    // Adds the folder view before removing src's view; dst's view is not removed
                    // here, because the drop handler flags it for removal after a successful
                    // merge.
                    addCell(cellInfo);
                    removeCell(src);

                    launcher.getLauncherApplication().getLoader().notifyContainerListeners(oldParent, 1);
                    launcher.getLauncherApplication().getLoader().notifyCellListeners(dst, 2);
                    launcher.getLauncherApplication().getLoader().notifyContainerListeners(folderInfo, 0);
                    break;
                }
                case CellInfo.TYPE_FOLDER: {
                    List<ContainerInfo> folders = ContainerInfo.find(ContainerInfo.class, "uuid = ?", src.getDataId());

                    if (folders.size() > 0) {
                        dst.setParent(folders.get(0));
                        // Rank equals the folder's current child count, so dst goes after the
                        // existing children, for example rank 3 when three are already inside.
                        dst.setRank(folders.get(0).getChildren().size());
                        dst.save();

                        // Hands the folder cell's view its record again after the folder gained a
                        // child.
                        CellView view = (CellView) getViewFor(src);
                        if (view != null) view.setCell(src);

                        launcher.getLauncherApplication().getLoader().notifyContainerListeners(oldParent, 1);
                        launcher.getLauncherApplication().getLoader().notifyCellListeners(dst, 2);
                        launcher.getLauncherApplication().getLoader().notifyContainerListeners(folders.get(0), 1);
                    }

                    break;
                }
            }
            return true;
        }

        /**
         * Adds to viewGroup, in place, every cell whose committed region overlaps the group's
         * union shifted by dx, dy, and reports whether any was added. pushGroup passes a one-cell
         * step, so this picks up the neighbours directly in the way.
         */
        public boolean expandGroup(List<CellInfo> viewGroup, int dx, int dy) {
            Rect target = unionRegions(viewGroup);
            target.offset(dx, dy);
            boolean expanded = false;

            // add every cell that lies in the way of the shifted group
            for (CellInfo c : list) {
                if (c.getRegion().intersect(target) && !viewGroup.contains(c)) {
                    viewGroup.add(c);
                    expanded = true;
                }
            }

            return expanded;
        }

        /**
         * Tries to move the group by dx, dy as one block. If the shifted union is inside the grid
         * and clear of every cell except group members and ignoreView, each cell overlapping the
         * old union gets its temporary position moved. Otherwise the group grows by the cells one
         * step ahead and the push is retried. The recursion ends because each retry needs at least
         * one new cell from a finite list.
         */
        public boolean pushGroup(List<CellInfo> viewGroup, int dx, int dy, CellInfo ignoreView) {
            // Unit direction of the move: dx -3 gives -1, and dx 0 gives 0.
            int xDir = dx == 0 ? 0 : dx / Math.abs(dx);
            int yDir = dy == 0 ? 0 : dy / Math.abs(dy);

            Rect union = unionRegions(viewGroup);
            Rect target = new Rect(union);
            target.offset(dx, dy);
            if (isAreaFree(target, viewGroup, ignoreView)) {
                shiftOverlapping(union, dx, dy, ignoreView);
                return true;
            } else {
                resetTempPositions();

                // no room, so grow the group by the cells in the way and try again
                if (expandGroup(viewGroup, xDir, yDir)) {
                    // Example: one cell at column 3 pushed with dx -1 meets a cell at column 2.
                    // Expanding by -1 adds that cell, the union becomes columns 2 to 4, and the
                    // retry tests columns 1 to 3.
                    return pushGroup(viewGroup, dx, dy, ignoreView);
                }

                return false;
            }
        }

        /**
         * All or nothing: cells are placed in list order, and if any finds no spot, every
         * temporary position is reset and false is returned.
         */
        public boolean placeGroup(List<CellInfo> viewGroup, CellInfo ignoreView, Rect ignoreRegion) {
            resetTempPositions();

            for (CellInfo toPlace : viewGroup) {
                if (!findSpotFor(toPlace, ignoreView, ignoreRegion)) {
                    resetTempPositions();
                    return false;
                }
            }

            return true;
        }

        /**
         * Scans row by row and returns the first top-left corner where an xSpan by ySpan block is
         * clear of every cell's temporary region. Returns {-1, -1} when none fits or no layout is
         * attached.
         */
        public int[] findFreeSpot(int xSpan, int ySpan) {
            Rect region = new Rect(0, 0, xSpan, ySpan);

            if (layout == null) return new int[]{-1, -1};

            for (int y = 0; y < layout.getRowCount() - ySpan + 1; y++) {
                for (int x = 0; x < layout.getColumnCount() - xSpan + 1; x++) {
                    region.offsetTo(x, y);
                    if (isAreaFree(region, new ArrayList<CellInfo>(), null)) {
                        return new int[]{x, y};
                    }
                }
            }
            return new int[]{-1, -1};
        }

        /**
         * Passing true settles every child back onto its own cell, clears drag feedback and resets
         * temporary positions. Passing false nudges each record that reports isChanged toward its
         * temporary spot and settles the rest. The nudge offset is in cells: temporary x 1 against
         * cell x 3 gives -2.
         */
        public void animateLayout(boolean pushedOff) {
            if (layout == null) return;

            if (pushedOff) {
                for (int i = 0; i < layout.getChildCount(); i++) {
                    View child = layout.getChildAt(i);
                    layout.settleView(child);
                    if (child instanceof Draggable) {
                        Draggable draggable = (Draggable) child;
                        draggable.resetDrag();
                    }
                }
                resetTempPositions();
            } else {
                for (CellInfo info : list) {
                    View child = getViewFor(info);

                    if (info.isChanged()) {
                        View view = getViewFor(info);
                        if (view instanceof Draggable) {
                            Draggable draggable = (Draggable) view;
                            draggable.resetDrag();
                        }
                        layout.animateNudge(child, info.getTempX() - info.getCellX(), info.getTempY() - info.getCellY());
                    } else {
                        layout.settleView(child);
                    }
                }
            }
        }

        /**
         * Commits the drag: each changed record applies its change, and its view gets the record's
         * cell and span in its LayoutParams with translation and scale cleared. onLayout then
         * draws the view where the nudge animation had been showing it.
         */
        public void applyChange() {
            for (CellInfo info : list) {
                if (info.isChanged()) {
                    info.applyChange();
                    View view = getViewFor(info);
                    if (view != null) {
                        LayoutParams lp = (LayoutParams) view.getLayoutParams();
                        lp.cellX = info.getCellX();
                        lp.cellY = info.getCellY();
                        lp.spanX = info.getSpanX();
                        lp.spanY = info.getSpanY();
                        view.setLayoutParams(lp);
                        view.setTranslationX(0);
                        view.setTranslationY(0);
                        view.setScaleX(1);
                        view.setScaleY(1);
                    }
                }
            }

            // Views hidden during the drag are shown again unless flagged for removal, so a view
            // merged into a folder stays hidden.
            if (getLayout() != null) {
                for (int i = 0; i < getLayout().getChildCount(); i++) {
                    View view = getLayout().getChildAt(i);
                    if (view.isShown()) {
                        continue;
                    }
                    if (view instanceof Draggable) {
                        Draggable draggable = (Draggable) view;
                        if (draggable.getRemoveFlag()) continue;
                    }
                    view.setVisibility(View.VISIBLE);
                }
            }
            // The save runs on a background thread over a copy of the list taken when it is
            // called.
            save();
            if (layout != null) {
                layout.requestLayout();
                // Cancelled after translations are cleared, so the endlessly repeating nudge
                // animators stop writing to views whose place now lives in their layout params.
                layout.cancelAnimations();
            }
        }

        /**
         * Maps a record to its child through the shared index; returns null when the record is not
         * listed or no layout is attached.
         */
        public View getViewFor(CellInfo info) {
            int position = list.indexOf(info);

            if (position >= 0 && layout != null) {
                return layout.getChildAt(position);
            }

            return null;
        }

        public void setLayout(CellLayout layout) {
            this.layout = layout;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return getCellAt(position);
        }

        @Override
        public long getItemId(int position) {
            return getCellAt(position) != null ? getCellAt(position).getId() : -1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < 0 || position >= list.size()) {
                return -1;
            }

            return list.get(position).getType();
        }

        /**
         * Reuses convertView only when it is a CellView holding a cell of the same type. A null
         * from the factory becomes a GONE placeholder so indexes stay aligned. New views are made
         * invisible while a drag is running.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (position < 0 || position >= list.size()) {
                view = null;
            } else {
                CellInfo cellInfo = list.get(position);
                if (convertView != null && convertView instanceof CellView && ((CellView) convertView).getCell().getType() == getItemViewType(position)) {
                    view = convertView;
                    ((CellView) view).setCell(list.get(position));
                } else {
                    // 生成CellInfo对应的view
                    view = CellViewFactory.create(launcher, cellInfo);
                }
                LayoutParams lp = new LayoutParams(0, 0);
                lp.cellX = cellInfo.getCellX();
                lp.cellY = cellInfo.getCellY();
                lp.spanX = cellInfo.getSpanX();
                lp.spanY = cellInfo.getSpanY();

                if (view != null) {
                    view.setLayoutParams(lp);
                    if (getLayout() != null && getLayout().isDragging()) {
                        view.setVisibility(View.INVISIBLE);
                    }
                } else {
                    view = new View(launcher);
                    view.setVisibility(View.GONE);
                    view.setLayoutParams(lp);
                }
            }
            return view;
        }

        public void resetTempPositions() {
            for (CellInfo info : list) {
                info.reset();
            }
        }

        /**
         * Appends to the list and to the children together, keeping the shared index; with no
         * layout attached, only the list grows.
         */
        public void addCell(CellInfo cellInfo) {
            cellInfo.reset();

            list.add(cellInfo);

            View view = createView(cellInfo);
            if (layout != null && view != null) {
                layout.addView(view);
            }
        }

        /**
         * Removes the record and the child at the same index. The record is gone even if removing
         * the view throws, and that exception is only printed.
         */
        public void removeCell(CellInfo cellInfo) {
            int position = list.indexOf(cellInfo);
            if (position >= 0) {
                list.remove(cellInfo);
                if (layout != null) {
                    try {
                        layout.removeViewAt(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * The snapshot is taken on the calling thread, and every record in it, changed or not, is
         * handed to CellInfo.saveInTx.
         */
        public void save() {
            final List<CellInfo> snapshot = new ArrayList<CellInfo>(list);
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    CellInfo.saveInTx(snapshot);
                }
            });
        }
    }

    /**
     * width and height are rewritten in onMeasure as span times cell size, so the values a params
     * object is built with last only until the next measure.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        /**
         * 显示的横坐标
         */
        public int cellX;

        /**
         * 显示的纵坐标
         */
        public int cellY;

        /**
         * 横向跨度
         */
        public int spanX;

        /**
         * 纵向跨度
         */
        public int spanY;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attributeSet) {
            super(c, attributeSet);
        }
    }

    /**
     * One instance serves the whole drag: onDragMove refreshes its fields, and removeCallbacks
     * cancels a pending run because the same object is always posted. When it runs, it tries to
     * rearrange the cells under the drop region and shows either the result or nothing.
     */
    class PendingDropTask implements Runnable {

        RectF region;
        Rect bounds;
        CellInfo cell;

        PendingDropTask() {
            region = new RectF();
            bounds = new Rect();
            cell = null;
        }

        public void setRegion(RectF region) {
            this.region = region;
        }

        public void setBounds(Rect bounds) {
            this.bounds = bounds;
        }

        public void setCell2(CellInfo cell) {
            this.cell = cell;
        }

        @Override
        public void run() {
            // true means the hovered cells found new temporary spots, so the target is shown and
            // animateLayout(false) nudges them there. false clears the target, and
            // animateLayout(true) settles everything.
            boolean pushedOff = tryPlaceWithPush(cell, bounds);

            if (!pushedOff) {
                updateDropTarget(null);
            } else {
                updateDropTarget(region);
            }

            adapter.animateLayout(!pushedOff);
        }
    }

    /**
     * Grid size in cells, read from resources and then from XML attributes; onMeasure divides the
     * available space by these counts.
     */
    private int columnCount = 0;

    private int rowCount = 0;

    /**
     * Pixel size of one cell, 0 until the first measure.
     */
    private int cellWidth = 0;

    private int cellHeight = 0;

    /**
     * Read by the adapter's getView to hide views created mid-drag.
     */
    private boolean dragging = false;

    private Launcher launcher;

    /**
     * 长按、拖动、删除格子的提示器
     */
    private Drawable crosshairDrawable;

    private Drawable removeDrawable;

    /**
     * Together with lastDirection, holds the drop region and direction of the previous move event,
     * used to decide whether to restart the rearrange timer.
     */
    private Rect lastRect = new Rect();

    private CellAdapter adapter;

    private FadeAnimator crosshairFader;

    private float crosshairAlpha = 0;

    private int lastDirection = 0;

    /**
     * Cells overlapping the current drop region, refilled on every move and replaced on drop;
     * tryPlaceWithPush pushes these.
     */
    private List<CellInfo> hoverCells = new ArrayList<CellInfo>();

    /**
     * The running animator per child, keyed by that child's LayoutParams object, so a new settle
     * or nudge cancels the old one on the same child.
     */
    private HashMap<ViewGroup.LayoutParams, AnimatorSet> animators = new HashMap<ViewGroup.LayoutParams, AnimatorSet>();

    private PendingDropTask rearrangeTask = new PendingDropTask();

    private Bitmap dragPreview;

    private ContainerInfo containerInfo;

    private LauncherLoader loader;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setWillNotDraw(false);

        launcher = (Launcher) context;
        loader = launcher.getLauncherApplication().getLoader();
        Resources res = context.getResources();
        crosshairDrawable = res.getDrawable(R.drawable.ic_crosshairs);
        removeDrawable = res.getDrawable(R.drawable.ic_page_remove);
        columnCount = res.getInteger(R.integer.cell_column);
        rowCount = res.getInteger(R.integer.cell_row);
        readAttributes(attrs);

        final int pagePaddingTop = res.getDimensionPixelSize(R.dimen.page_padding_top);
        final int pagePaddingBottom = res.getDimensionPixelSize(R.dimen.page_padding_bottom);
        final int pagePaddingLeft = res.getDimensionPixelSize(R.dimen.page_padding_left);
        final int pagePaddingRight = res.getDimensionPixelSize(R.dimen.page_padding_right);

        // A single-row layout gets side padding only, with no top or bottom page padding.
        if (rowCount == 1) {
            setPadding(pagePaddingLeft, 0, pagePaddingRight, 0);
        } else {
            setPadding(pagePaddingLeft, pagePaddingTop, pagePaddingRight, pagePaddingBottom);
        }

        // Fades the crosshair alpha from 0 to 1, redrawing on every frame.
        int fadeInTime = res.getInteger(R.integer.crosshairs_fade_in_time);
        crosshairFader = new FadeAnimator(fadeInTime, 0, 1);
        crosshairFader.getAnimator().addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        crosshairAlpha = (float) animation.getAnimatedValue();
                        invalidate();
                    }
                }
        );
    }

    /**
     * Converts a region in cells to pixels from the grid origin, without padding: columns 1 to 3
     * at cellWidth 100 give 100 to 300.
     */
    private Rect toPixelRect(Rect rect) {
        return new Rect(rect.left * cellWidth, rect.top * cellHeight, rect.right * cellWidth, rect.bottom * cellHeight);
    }

    /**
     * Returns, in window coordinates, where the dragged view's collider would sit if dropped in
     * dropRegion. The region's pixel rect is moved by this view's window position and padding, and
     * the view is centred inside it. For example, span 2 at cellWidth 100 with a measured width of
     * 180 adds (200 - 180) / 2 = 10.
     */
    private RectF getDragBounds(Rect dropRegion, Draggable draggable) {
        int[] parentLocation = new int[2];
        getLocationInWindow(parentLocation);

        Rect pixelRect = toPixelRect(dropRegion);
        pixelRect.offset(parentLocation[0] + getPaddingLeft(), parentLocation[1] + getPaddingTop());

        View view = (View) draggable;
        CellView cellView = (CellView) draggable;
        RectF b = new RectF(draggable.getCollider());
        b.offset(
                pixelRect.left + (cellWidth * cellView.getCell().getSpanX() - view.getMeasuredWidth()) / 2.0f,
                pixelRect.top + (cellHeight * cellView.getCell().getSpanY() - view.getMeasuredHeight()) / 2.0f
        );
        return b;
    }

    private void updateDropTarget(RectF region) {
        launcher.getDragLayer().setDropRegion(region);
    }

    /**
     * Runs once per move event, but restarts the pending rearrange only when the drop region or
     * direction changes, so the 200 ms delay keeps running while the pointer stays put. An empty
     * region is shown as the target at once. When an app is dragged to the centre of a single
     * unmoved cell, that cell is marked to accept it. Any other overlap posts the rearrange.
     */
    private void onDragMove(Draggable draggable, float x, float y) {
        if (!(draggable instanceof CellView) || !(draggable instanceof View)) {
            return;
        }

        CellInfo cell = ((CellView) draggable).getCell();
        Rect dropRegion =
                getDropRegion(draggable, x, y);
        RectF dragBounds = getDragBounds(dropRegion, draggable);

        rearrangeTask.setCell2(cell);
        rearrangeTask.setBounds(dropRegion);
        rearrangeTask.setRegion(dragBounds);

        List<CellInfo> cells = adapter.getOverlapping(dropRegion, cell);
        int direction = getDragDirection(toPixelRect(dropRegion), (int) x, (int) y);
        CellInfo cellToUnshrink = null;

        if (!(lastRect.equals(dropRegion)) || direction != lastDirection) {
            removeCallbacks(rearrangeTask);

            if (cells.isEmpty()) {
                adapter.animateLayout(true);
                updateDropTarget(dragBounds);
            } else {
                if (direction == 5 && cells.size() == 1 && cell.getType() == CellInfo.TYPE_APP) {
                    CellInfo c = cells.get(0);
                    if (!c.equals(cell) && !c.isChanged()) {
                        adapter.animateLayout(true);
                        cellToUnshrink = c;
                    }
                } else {
                    postDelayed(rearrangeTask, 200);
                }
            }

            // Only the marked cell gets onDragAccepted; every other draggable child has its drag
            // feedback reset.
            for (int i = 0; i < adapter.getCount(); i++) {
                if (!(getChildAt(i) instanceof Draggable)) continue;
                Draggable child = (Draggable) getChildAt(i);
                if (adapter.getCellAt(i).equals(cellToUnshrink)) {
                    child.onDragAccepted(draggable);
                } else {
                    child.resetDrag();
                }
            }
        }

        // Stored after the comparison above, so the next event is compared with this one.
        lastRect = dropRegion;
        lastDirection = direction;
        hoverCells.clear();
        hoverCells.addAll(cells);
    }

    /**
     * Pushes the hovered cells to the side the pointer came from, so that their block's edge meets
     * the target's opposite edge. For direction 1, with target rows 2 to 4 and the block at rows 3
     * to 5, dy = 2 - 5 = -3 moves the block to rows 0 to 2. If the push fails, or the direction is
     * 0 or 5, it falls back to placeGroup.
     */
    private boolean tryPlaceWithPush(CellInfo cell, Rect targetRect) {
        adapter.resetTempPositions();

        // A copy, because pushGroup grows the list it is given, and the fallback must see only the
        // cells under the target.
        List<CellInfo> viewGroup = new ArrayList<CellInfo>();
        viewGroup.addAll(hoverCells);
        Rect boundingRect = adapter.unionRegions(viewGroup);

        switch (lastDirection) {
            case 1:
                if (adapter.pushGroup(viewGroup, 0, targetRect.top - boundingRect.bottom, cell))
                    return true;
                break;
            case 2:
                if (adapter.pushGroup(viewGroup, targetRect.left - boundingRect.right, 0, cell))
                    return true;
                break;
            case 3:
                if (adapter.pushGroup(viewGroup, 0, targetRect.bottom - boundingRect.top, cell))
                    return true;
                break;
            case 4:
                if (adapter.pushGroup(viewGroup, targetRect.right - boundingRect.left, 0, cell))
                    return true;
                break;
        }

        return adapter.placeGroup(hoverCells, cell, targetRect);
    }

    /**
     * Refuses anything that is not a CellView view; otherwise clears temporary state, fades in the
     * crosshairs and marks the drag as running.
     */
    private boolean onDragStart(Draggable draggable, float x, float y) {
        if (!(draggable instanceof CellView) || !(draggable instanceof View)) {
            return false;
        }

        adapter.resetTempPositions();

        if (crosshairFader != null) {
            crosshairFader.fadeIn();
        }

        dragging = true;

        return true;
    }

    /**
     * Cancels any pending rearrange first, so it cannot move cells after the drop. A centre drop
     * of an app on one unmoved cell waits for that cell's finish callback and then merges the two
     * into a folder. Otherwise the drop is accepted only if no cell is under the region or every
     * cell under it reports a change.
     */
    private void onDragDrop(final Draggable draggable, float x, float y) {
        removeCallbacks(rearrangeTask);

        if (!(draggable instanceof CellView) || !(draggable instanceof View)) {
            return;
        }

        final CellInfo cell = ((CellView) draggable).getCell();
        Rect dropRegion =
                getDropRegion(draggable, x, y);
        RectF dragBounds = getDragBounds(dropRegion, draggable);

        hoverCells = adapter.getOverlapping(dropRegion, cell);
        boolean allChanged = true;

        if (lastDirection == 5 && hoverCells.size() == 1 && !cell.equals(hoverCells.get(0))
                && cell.getType() == CellInfo.TYPE_APP && !hoverCells.get(0).isChanged()) {
            View view = getAdapter().getViewFor(hoverCells.get(0));
            if (view instanceof FolderView) {
                int size = ((FolderView) view).getContainerInfo().getChildren().size();
                if (size == 4 || size == 9) {
                    launcher.getDragLayer().setFading(true);
                }
            }
            if (view instanceof Draggable) {
                Draggable target = (Draggable) view;
                target.onDragFinished(new Draggable.DragCallback() {
                    @Override
                    public void onFinished() {
                        // hoverCells.get(0) is the drop target and cell is the dragged one,
                        // matching mergeIntoFolder's src and dst order.
                        if (adapter.mergeIntoFolder(hoverCells.get(0), cell)) {
                            draggable.setRemoveFlag(true);
                            adapter.animateLayout(true);
                        }
                    }
                });
            }
        } else {
            if (!hoverCells.isEmpty()) {
                for (int  i = 0; i < hoverCells.size(); i++) {
                    if (!hoverCells.get(i).isChanged()) allChanged = false;
                }
            }

            if (allChanged) {
                updateDropTarget(dragBounds);
                cell.setTempX(dropRegion.left);
                cell.setTempY(dropRegion.top);

                // A view whose parent is another layout comes from another container. Its record
                // is moved into this container at the drop corner and saved, the view is flagged
                // for removal, and both containers' listeners are notified.
                if (((View) draggable).getParent() != this) {
                    ContainerInfo oldContainer = cell.getParent();
                    cell.setParent(containerInfo);
                    cell.setCellX(dropRegion.left);
                    cell.setCellY(dropRegion.top);
                    cell.reset();

                    cell.save();

                    draggable.setRemoveFlag(true);

                    loader.notifyCellListeners(cell, 1);
                    loader.notifyContainerListeners(oldContainer, 1);
                }
            }
        }

        if (crosshairFader != null) {
            crosshairFader.fadeOut();
        }

        if (dragPreview != null) {
            dragPreview.recycle();
            dragPreview = null;
        }
    }

    /**
     * Commits every temporary move. For a resizable widget, it then posts a resize start event
     * carrying the widget's pixel rect inside this view, padding included, taken from its region
     * after the commit.
     */
    private boolean onDragFinished(Draggable draggable, float x, float y) {
        adapter.applyChange();

        removeCallbacks(rearrangeTask);

        if (draggable instanceof WidgetView) {
            WidgetView widgetView = (WidgetView) draggable;
            if (widgetView.getAppWidgetInfo().resizeMode != AppWidgetProviderInfo.RESIZE_NONE) {
                Rect region = widgetView.getCell().getRegion();
                Rect screenRect = new Rect(
                        region.left * cellWidth,
                        region.top * cellHeight,
                        region.right * cellWidth,
                        region.bottom * cellHeight
                );

                screenRect.offset(getPaddingLeft(), getPaddingTop());
                LauncherApplication
                        .from(getContext())
                        .getEventBus()
                        .post(
                                new WidgetResizeStartEvent(
                                        widgetView,
                                        screenRect,
                                        widgetView.getAppWidgetInfo().resizeMode
                                )
                        );
            }
        }

        dragging = false;

        return true;
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CellLayout);

        // The values set earlier are kept as defaults.
        columnCount = a.getInt(R.styleable.CellLayout_cellColumnCount, columnCount);
        rowCount = a.getInt(R.styleable.CellLayout_cellRowCount, rowCount);

        a.recycle();
    }

    /**
     * Handles action 3: clears the target, stops any pending rearrange, settles all cells with
     * their temporary positions reset and ends the drag.
     */
    private void resetDragState() {
        updateDropTarget(null);

        removeCallbacks(rearrangeTask);

        adapter.animateLayout(true);

        if (crosshairFader != null) {
            crosshairFader.fadeOut();
        }

        if (dragPreview != null) {
            dragPreview.recycle();
            dragPreview = null;
        }
        dragging = false;
    }

    /**
     * Cancels and forgets every settle or nudge animator; cancel leaves each property at the value
     * it had reached.
     */
    private void cancelAnimations() {
        for (Map.Entry<ViewGroup.LayoutParams, AnimatorSet> entry : animators.entrySet()) {
            AnimatorSet set = entry.getValue();
            if (set != null) {
                set.cancel();
            }
        }
        animators.clear();
    }


    /**
     * Splits draggingRect into a centre rect, inset by a quarter of width and height on each side,
     * and four triangles cut by the diagonals. Returns 5 for the centre, 3 above, 2 right, 1 below
     * and 4 left, and 0 for a point exactly on a diagonal. For example, in a 200-pixel square the
     * point (100, 20) lies outside the centre 50 to 150, and xFromC 0 with yFromC -80 gives 3.
     */
    public int getDragDirection(Rect draggingRect, int x, int y) {
        Rect centerRect = new Rect(draggingRect);
        int paddingW = draggingRect.width() / 4;
        int paddingH = draggingRect.height() / 4;
        //小矩形
        centerRect.inset(paddingW, paddingH);

        Point center = new Point();
        center.x = draggingRect.left + draggingRect.width() / 2;
        center.y = draggingRect.top + draggingRect.height() / 2;

        int xFromC = x - center.x;
        int yFromC = y - center.y;

        // center
        if (centerRect.contains(x, y)) {
            return 5;
        }
        // above
        else if (xFromC > yFromC && xFromC < -yFromC) {
            return 3;
        }
        // right
        else if (xFromC > yFromC && xFromC > -yFromC) {
            return 2;
        }
        // below
        else if (xFromC < yFromC && xFromC > -yFromC) {
            return 1;
        }
        // left
        else if (xFromC < yFromC && xFromC < -yFromC) {
            return 4;
        }

        return 0;
    }

    /**
     * 返回拖动位置在布局中对应的格子区域
     */
    public Rect getDropRegion(Draggable view, float x, float y) {
        CellView cellView = (CellView) view;
        CellInfo cell = cellView.getCell();
        // Rounds the block's left edge, which is the pointer minus half the span, to the nearest
        // column. With x 230, cellWidth 100 and spanX 2, floor(2.3 - 1 + 0.5) = 1 gives columns 1
        // to 3, and clampToGrid then keeps the rect inside the grid.
        int col = (int) Math.floor((x / cellWidth - cell.getSpanX() / 2.0f + 0.5f));
        int row = (int) Math.floor((y / cellHeight - cell.getSpanY() / 2.0f + 0.5f));
        Rect rect = new Rect(col, row, col + cell.getSpanX(), row + cell.getSpanY());
        clampToGrid(rect);
        return rect;
    }

    @Override
    public void onDragEnter() {

    }

    @Override
    public void onDragExit() {

    }

    @Override
    public void onDragHover() {

    }

    /**
     * Removes padding so coordinates start at the grid origin, as getDropRegion and
     * getDragDirection expect. Action 1 starts, 2 moves, 4 drops, 5 finishes and 3 resets; 4 and 3
     * refresh the workspace first.
     */
    @Override
    public void onDragEvent(DragEvent e) {
        float x = e.getX() - getPaddingLeft();
        float y = e.getY() - getPaddingTop();

        switch (e.getAction()) {
            case 1:
                onDragStart(e.getDraggable(), x, y);
                break;
            case 2:
                onDragMove(e.getDraggable(), x, y);
                break;
            case 4:
                launcher.refreshWorkspace();
                onDragDrop(e.getDraggable(), x, y);
                break;
            case 5:
                onDragFinished(e.getDraggable(), x, y);
                break;
            case 3:
                launcher.refreshWorkspace();
                resetDragState();
                break;
        }
    }

    /**
     * Animates a displaced child back onto its cell over 300 ms, moving x and y to its left and
     * top and scale to 1. A view with no translation is left as it is, even if scaled.
     */
    public void settleView(View view) {
        if (view == null) {
            return;
        }
        if (view.getTranslationX() == 0 && view.getTranslationY() == 0) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();

        if (animators.containsKey(lp)) {
            animators.get(lp).cancel();
        }

        AnimatorSet animatorSet = new AnimatorSet();
        PropertyValuesHolder transX = PropertyValuesHolder.ofFloat("x", view.getX(), view.getLeft());
        PropertyValuesHolder transY = PropertyValuesHolder.ofFloat("y", view.getY(), view.getTop());
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", view.getScaleX(), 1);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", view.getScaleY(), 1);

        ObjectAnimator settleAnimator = ObjectAnimator.ofPropertyValuesHolder(view, transX, transY, scaleX, scaleY);
        settleAnimator.setDuration(300);
        animatorSet.play(settleAnimator);

        animators.put(lp, animatorSet);
        animatorSet.start();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return super.checkLayoutParams(p);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return super.generateDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return super.generateLayoutParams(attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return super.generateLayoutParams(p);
    }

    @Override
    public boolean acceptsDrop() {
        return true;
    }

    public CellAdapter getAdapter() {
        return adapter;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    public int getCellWidth() {
        return cellWidth;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public ContainerInfo getContainerInfo() {
        return containerInfo;
    }

    /**
     * Returns the same centred bounds onDraw uses for the remove icon, in this view's coordinates.
     */
    public Rect getRemoveArea() {
        Resources res = getResources();
        int xMargin = 0, yMargin = 0;
        Rect bounds = new Rect(xMargin, yMargin,
                xMargin + removeDrawable.getIntrinsicWidth(),
                yMargin + removeDrawable.getIntrinsicHeight());
        bounds.offsetTo((getMeasuredWidth() - bounds.width()) / 2,
                (getMeasuredHeight() - bounds.height()) / 2);
        return bounds;
    }

    public int getRowCount() {
        return rowCount;
    }

    /**
     * Placeholders are plain Views, so only Draggable children count as cells.
     */
    public boolean hasNoCells() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Draggable) {
                return false;
            }
        }

        return true;
    }

    public boolean isDragging() {
        return dragging;
    }

    /**
     * Slides v by whole cells over 200 ms, then repeats forever a 10-pixel shift in the direction
     * of the move with a 2% grow, reversing every 300 ms. The vertical shift wins when both axes
     * move. For example, moveRight -2 at cellWidth 100 moves translationX to -200, then swings it
     * between -200 and -210.
     */
    public void animateNudge(View v, int moveRight, int moveDown) {
        if (v == null) return;

        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (animators.containsKey(lp)) {
            animators.get(lp).cancel();
        }

        int newX = moveRight * cellWidth;
        int newY = moveDown * cellHeight;

        int nudgeX = (moveRight == 0 ? 0 : (moveRight / Math.abs(moveRight)) * 10);
        int nudgeY = (moveDown == 0 ? 0 : (moveDown / Math.abs(moveDown)) * 10);

        AnimatorSet nudgeSet = new AnimatorSet();

        PropertyValuesHolder transX = PropertyValuesHolder.ofFloat("translationX", v.getTranslationX(), newX);
        PropertyValuesHolder transY = PropertyValuesHolder.ofFloat("translationY", v.getTranslationY(), newY);
        ObjectAnimator settleAnimator = ObjectAnimator.ofPropertyValuesHolder(v, transX, transY);
        settleAnimator.setDuration(200);

        PropertyValuesHolder nudgeScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.02f);
        PropertyValuesHolder nudgeScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.02f);

        ObjectAnimator nudgeAnimator = ObjectAnimator.ofPropertyValuesHolder(v,
                (Math.abs(nudgeX) > Math.abs(nudgeY) ?
                        PropertyValuesHolder.ofFloat("translationX", newX, newX + nudgeX) :
                        PropertyValuesHolder.ofFloat("translationY", newY, newY + nudgeY)),
                nudgeScaleX,
                nudgeScaleY);
        nudgeAnimator.setDuration(300);
        nudgeAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        nudgeAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        nudgeSet.play(nudgeAnimator).after(settleAnimator);

        animators.put(lp, nudgeSet);
        nudgeSet.start();
    }

    /**
     * Moves rect without resizing it, so left stays within 0 to columnCount - width and top within
     * 0 to rowCount - height. With 4 columns, a 2-wide rect at left 3 moves to left 2.
     */
    public void clampToGrid(Rect rect) {
        int cellXSpan = rect.width();
        int cellYSpan = rect.height();

        int maxX = columnCount - cellXSpan;
        int maxY = rowCount - cellYSpan;

        int x = rect.left < 0 ? 0 : rect.left;
        int y = rect.top < 0 ? 0 : rect.top;

        x = x > maxX ? maxX : x;
        y = y > maxY ? maxY : y;

        rect.offsetTo(x, y);
    }

    /**
     * Adds only cells whose parent is this layout's container; setContainerInfo must have been
     * called first.
     */
    @Override
    public void onCellAdded(CellInfo cell) {
        if (getAdapter() != null && containerInfo.equals(cell.getParent())) {
            getAdapter().addCell(cell);
        }
    }

    /**
     * A changed cell that belongs here is added if missing or else refreshed, while one now in
     * another container is removed if present.
     */
    @Override
    public void onCellUpdated(CellInfo cell) {
        if (getAdapter() != null && cell.getParent().equals(containerInfo)) {
            if (getAdapter().indexOfCell(cell) < 0) {
                getAdapter().addCell(cell);
            } else {
                CellView cellView = (CellView) getAdapter().getViewFor(cell);
                if (cellView != null) {
                    cellView.setCell(cell);
                }
            }
        } else if (getAdapter() != null && !cell.getParent().equals(containerInfo)) {
            if (getAdapter().indexOfCell(cell) >= 0) {
                getAdapter().removeCell(cell);
            }
        }

    }

    @Override
    public void onCellRemoved(CellInfo cell) {
        if (getAdapter() != null) {
            getAdapter().removeCell(cell);
        }
    }

    /**
     * Registers with the launcher as a drop area while attached and unregisters on detach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        launcher.addDropArea(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        launcher.removeDropArea(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draws crosshairs on interior grid intersections only, so a 4 by 5 grid draws 3 × 4 = 12,
        // at an alpha of up to 180 out of 255 as the fader runs.
        if (crosshairAlpha > 0) {
            final int w = columnCount;
            final int h = rowCount;
            final Drawable d = crosshairDrawable;
            int crosshairsWidth = d.getIntrinsicWidth();
            int crosshairsHeight = d.getIntrinsicHeight();
            float alpha = 180 * crosshairAlpha;

            int x = getPaddingLeft() - crosshairsWidth / 2 + cellWidth;
            for (int i = 1; i < w; i++, x += cellWidth) {
                int y = getPaddingTop() - crosshairsHeight / 2 + cellHeight;
                for (int j = 1; j < h; j++, y += cellHeight) {
                    d.setBounds(x, y, x + crosshairsWidth, y + crosshairsHeight);
                    d.setAlpha((int) alpha);
                    d.draw(canvas);
                }
            }
        }

        // Draws the remove icon centred once no draggable child is left and the launcher reports
        // mode 4096.
        if (hasNoCells() && launcher.hasMode(4096)) {
            final int xSize = removeDrawable.getIntrinsicWidth();
            final int ySize = removeDrawable.getIntrinsicHeight();
            removeDrawable.setBounds(0, 0, xSize, ySize);
            canvas.save();
            canvas.translate((getMeasuredWidth() - xSize) / 2, (getMeasuredHeight() - ySize) / 2);
            removeDrawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Places each child at its cell corner plus padding, at its measured size, with no further
     * centring.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();

        final int offsetDx = getPaddingLeft();
        final int offsetDy = getPaddingTop();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childLeft = offsetDx + lp.cellX * cellWidth;
            int childTop = offsetDy + lp.cellY * cellHeight;
            child.layout(childLeft, childTop,
                    childLeft + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Integer division leaves any spare pixels unused at the right and bottom; for example,
        // 1080 wide with 20 padding on each side and 4 columns gives 260.
        cellWidth = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / columnCount;
        cellHeight = (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / rowCount;

        // Each child is measured exactly at span times cell size.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.width = lp.spanX * cellWidth;
            lp.height = lp.spanY * cellHeight;
            child.setLayoutParams(lp);
            child.measure(
                    MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
            );
        }
    }

    /**
     * Rebuilds every child from the adapter in order, so child i matches record i. The InLayout
     * calls skip a layout pass per view, leaving one requestLayout at the end.
     */
    public void setAdapter(CellAdapter adapter) {
        removeAllViewsInLayout();
        this.adapter = adapter;
        for (int i = 0; i < getAdapter().getCount(); i++) {
            View view = getAdapter().getView(i, null, this);
            addViewInLayout(view, i, view.getLayoutParams(), true);
        }
        requestLayout();
    }

    public void setContainerInfo(ContainerInfo containerInfo) {
        this.containerInfo = containerInfo;
    }

    /**
     * Deletes this page's container record only when it has neither draggable children nor
     * records, and the launcher reports mode 4096.
     */
    public void removeEmptyContainer() {
        if (hasNoCells() && launcher.hasMode(4096)
                && getAdapter().getCount() == 0) {
            containerInfo.delete();
            loader.notifyContainerListeners(containerInfo, 2);
        }
    }
}
