/*
 * Lays out a dock of CELL_COUNT logical cells across CELL_COUNT + 1 equal columns, leaving the
 * middle column empty, and acts as a drop target for dragged apps and shortcuts. Children come
 * from a DockAdapter through AdapterObserver, and each child's CellLayoutParams.pos picks its
 * column. During a drag, handleDrag maps the touch point to a cell and tells the DragController
 * where the shadow should land. If that cell is occupied, it pushes the occupant to the nearest
 * free cell by changing its pos, and onLayout slides the children from their old x to the new
 * slot. The adapter, created by init, commits the drop in onDragOver and reloads its data when the
 * drag ends.
 */
package com.obvinor.mimikkoui.launcher.components.dock;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.obvinor.common.beans.models.AppItemEntity;
import com.obvinor.common.beans.models.CellEntity;
import com.obvinor.common.beans.models.ShortcutPrefabEntity;
import com.obvinor.common.config.enums.CellType;
import com.obvinor.common.utils.PositionUtils;
import com.obvinor.common.utils.eventbus.EventBusManager;
import com.obvinor.common.utils.eventbus.EventThread;
import com.obvinor.common.utils.eventbus.Subscribe;
import com.obvinor.mimikkoui.inject.Inject;
import com.obvinor.mimikkoui.inject.Injector;
import com.obvinor.mimikkoui.launcher.components.cell.CellLayoutParams;
import com.obvinor.mimikkoui.launcher.components.cell.CellView;
import com.obvinor.mimikkoui.launcher.components.drag.DragController;
import com.obvinor.mimikkoui.launcher.components.drag.objects.DragObject;
import com.obvinor.mimikkoui.launcher.components.drag.objects.DropTarget;
import com.obvinor.mimikkoui.launcher.components.drag.objects.DragSource;

public class DockLayout extends ViewGroup implements DropTarget, DragSource {
    /**
     * Number of logical cells; the width is split into one more column than this so that visual
     * column 2 stays empty.
     */
    public static final int CELL_COUNT = 4;

    /**
     * Injected in each constructor; onLayout reads isDragging from it on every pass, so it must be
     * set before the first layout.
     */
    @Inject(DragController.class)
    DragController dragController;

    /**
     * Scratch arrays reused on each drag move: dragLocation holds the drag point, targetLocation
     * the screen centre of the hovered cell, and screenLocation this view's screen origin.
     */
    private float[] dragLocation = new float[2];
    private float[] targetLocation = new float[2];
    private int[] screenLocation = new int[2];
    /**
     * dropSlot[0] is the logical cell last chosen by handleDrag, which onDragOver passes to the
     * adapter; dropSlot[1] is always set to 0, as the dock is a single row.
     */
    private int[] dropSlot = new int[2];

    /**
     * Cell under the drag point, or -1 after onDragExit; the drop point is sent to the controller
     * only when this changes.
     */
    private int hoverIndex = -1;
    /**
     * Entity in the hovered cell at the last handled move, compared by reference; two empty cells
     * (both null) count as the same.
     */
    private CellEntity hoverEntity = null;

    /**
     * Width of one column, recomputed in every onMeasure; findSlot divides by it, so it is 0 until
     * the first measure.
     */
    int cellWidth;

    DockAdapter adapter;
    private AdapterObserver dataObserver;

    /**
     * Both constructors inject the drag controller, register this view with the event bus so
     * onRefreshEvent is delivered, and create the observer that setAdapter attaches.
     */
    public DockLayout(Context context) {
        super(context);
        Injector.inject(this);
        EventBusManager.getDefault().register(this);
        dataObserver = new AdapterObserver();
    }

    public DockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Injector.inject(this);
        EventBusManager.getDefault().register(this);
        dataObserver = new AdapterObserver();
    }

    /**
     * Until this or setAdapter runs, adapter is null and every drag callback does nothing or
     * returns false.
     */
    public void init() {
        setAdapter(new DockAdapter(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Five equal columns from the content width, e.g. 1080 px with no padding gives 216 px
        // each; integer division drops any remainder.
        cellWidth = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / (DockLayout.CELL_COUNT + 1);
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            // Width is forced to exactly one column, while the parent's height spec is passed on
            // unchanged.
            child.measure(
                    MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    heightMeasureSpec
            );
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        final int left = getPaddingLeft();
        final int top = getPaddingTop();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final CellLayoutParams lp = (CellLayoutParams) child.getLayoutParams();

            // Same mapping as toVisualIndex: with 216-px columns, pos 1 starts at left + 216, and
            // pos 2 skips the gap to left + 3 * 216 = 648.
            int cellLeft = left + (lp.pos * cellWidth);
            if (lp.pos >= 2) {
                cellLeft += cellWidth;
            }
            // While dragging, the translation keeps the child at its current on-screen x after
            // layout moves it, so it does not jump; animateBackToPosition then slides it to its
            // new slot.
            if (dragController.isDragging()) {
                child.setTranslationX(child.getX() - cellLeft);
            }
            child.layout(cellLeft, top,
                    cellLeft + child.getMeasuredWidth(), top + child.getMeasuredHeight()
            );
        }
        if (dragController.isDragging()) {
            animateBackToPosition();
        }
    }

    /**
     * Animates every child that still has a horizontal offset back to zero translation, producing
     * the slide after handleDrag changes a pos.
     */
    private void animateBackToPosition() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getTranslationX() != 0) {
                child.animate().withLayer()
                        .translationX(0)
                        .start();
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams lp) {
        return super.checkLayoutParams(lp);
    }

    /**
     * Each generator returns CellLayoutParams, because onLayout and handleDrag cast every child's
     * params to that type.
     */
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new CellLayoutParams(lp);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new CellLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new CellLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // the middle column (visual index 2) is kept empty
    private int toVisualIndex(int index) {
        return index >= 2 ? index + 1 : index;
    }

    // returns -1 for the empty middle column
    private int toLogicalIndex(int index) {
        if (index == 2) {
            index = -1;
        } else if (index > 2) {
            index--;
        }
        return index;
    }

    private int getCellCenterX(int cell) {
        final int index = toVisualIndex(cell);
        final int left = getPaddingLeft();
        return left + index * cellWidth + cellWidth / 2;
    }

    /**
     * Screen coordinates of a cell's centre, with y at the dock's vertical middle; handleDrag
     * hands this point to the controller as the drop point.
     */
    private void computeCellLocation(int cell, float[] location) {
        getLocationOnScreen(screenLocation);
        final int left = getPaddingLeft();
        final int index = toVisualIndex(cell);
        location[0] = left + screenLocation[0] + index * cellWidth + cellWidth / 2f;
        location[1] = screenLocation[1] + getMeasuredHeight() / 2f;
    }

    /**
     * The cast binds before the division, so a point slightly left of the padding truncates toward
     * zero and still maps to cell 0. A point past the last column is clamped, e.g. x = 1200 with
     * 216-px columns gives column 5, logical 4, then 3.
     */
    private int findSlot(float x) {
        int pos = toLogicalIndex((int) (x - getPaddingLeft()) / cellWidth);
        return pos >= DockLayout.CELL_COUNT ? DockLayout.CELL_COUNT - 1 : pos;
    }

    private float distanceToCell(float x, int cell) {
        return Math.abs(x - getCellCenterX(cell));
    }

    /**
     * Returns the free cell whose centre lies at the smallest distance from the mirrored x,
     * or -1 if none qualifies. The hovered cell is never chosen. The skip cell counts as free,
     * because the dragged item is leaving it.
     */
    private int findNearestFreeSlot(float x, final int skip) {
        int slot = -1;

        if (adapter != null) {
            final int current = findSlot(x);
            // mirror x around the center of the hovered cell
            x = 2 * getCellCenterX(current) - x;

            // distanceToCell is absolute, so cells on either side of the mirrored point compare
            // by how far away they are.
            float min = Integer.MAX_VALUE;
            // Example with 216-px columns: hovering cell 1 (centre 324) at x = 300 mirrors to 348,
            // so cell 0 (centre 108) is 240 away and cell 2 (centre 756) is 408 away, and cell 0
            // wins if it is free.
            for (int i = 0; i < CELL_COUNT; i++) {
                final float distance = distanceToCell(x, i);
                final boolean free = i != current && (adapter.getCellAt(i) == null || i == skip);
                if (free && distance < min) {
                    min = distance;
                    slot = i;
                }
            }
        }
        return slot;
    }

    public DockAdapter getAdapter() {
        return adapter;
    }

    /**
     * Registers the shared observer and refreshes, so children are built through
     * AdapterObserver.onChanged; adapter must not be null.
     */
    public void setAdapter(DockAdapter adapter) {
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(dataObserver);
        this.adapter.refresh();
    }

    /**
     * Runs on the main thread and reloads the adapter's data if one is set.
     */
    @Subscribe(code = 2000, thread = EventThread.MAIN_THREAD)
    public void onRefreshEvent(String something) {
        if (adapter != null) {
            adapter.reload();
        }
    }

    @Override
    public void onDragEnter(@NonNull DragObject target) {

    }

    @Override
    public void onDragMove(@NonNull DragObject target) {
        handleDrag(target, false);
    }

    /**
     * Asks the adapter to commit the drop at the cell handleDrag chose last; if it refuses, only
     * the cell states are reset, without a relayout.
     */
    @Override
    public void onDragOver(@NonNull DragObject target) {
        if (adapter != null) {
            if (!adapter.dropAt(target.data, dropSlot[0])) {
                resetCellStates(false);
            }
        }
    }

    @Override
    public boolean acceptDrop(@NonNull DragObject target) {
        return handleDrag(target, true);
    }

    /**
     * Clearing hoverIndex makes the next handleDrag send the drop point again when the drag comes
     * back.
     */
    @Override
    public void onDragExit(@NonNull DragObject target) {
        hoverIndex = -1;
        resetCellStates(true);
    }

    /**
     * Reloads the adapter after every drag, wherever it ended; onDrop reloads again, but only on
     * success.
     */
    @Override
    public void onDragEnd() {
        if (adapter != null) {
            adapter.reload();
        }
    }

    @Override
    public void onDrop(@NonNull DragObject target, boolean dropSuccess) {
        if (dropSuccess) {
            if (adapter != null) {
                adapter.reload();
            }
        }
    }

    /**
     * Shared by onDragMove (drop false) and acceptDrop (drop true); returns whether the hovered
     * cell can take the item. Only CellEntity of type APP or SHORTCUT, AppItemEntity and
     * ShortcutPrefabEntity get past the type checks; any other data returns false.
     */
    private boolean handleDrag(DragObject target, boolean drop) {
        if (target == null || adapter == null) return false;

        Object dragTarget = target.data;
        target.getDragPoint(dragLocation);
        PositionUtils.mapToView(this, dragLocation);

        final int cell = findSlot(dragLocation[0]);
        // A negative cell means the point is over the empty middle column, so hover state is
        // cleared with a relayout.
        if (cell < 0) {
            resetCellStates(true);
            return false;
        }

        dropSlot[0] = cell;
        dropSlot[1] = 0;

        CellEntity dragEntity = null;
        if (dragTarget instanceof CellEntity) {
            dragEntity = (CellEntity) dragTarget;
            CellType dragType = dragEntity.getType();
            if (dragType != CellType.APP && dragType != CellType.SHORTCUT) {
                return false;
            }
        } else if (dragTarget instanceof AppItemEntity
                || dragTarget instanceof ShortcutPrefabEntity) {
            // accepted, but not yet placed in any cell
        } else {
            return false;
        }

        // Only a change of the hovered cell moves the drop point, so the controller is not updated
        // on every move within one cell.
        if (hoverIndex != cell) {
            hoverIndex = cell;
            computeCellLocation(cell, targetLocation);
            dragController.setDropPoint(targetLocation[0], targetLocation[1]);
        }

        CellEntity targetEntity = adapter.getCellAt(cell);
        // During moves, nothing more is done while the hovered occupant is the same object as last
        // time; a drop always continues.
        if (! drop && hoverEntity == targetEntity) {
            return false;
        }
        hoverEntity = targetEntity;
        resetCellStates(false);

        if (targetEntity == null) {
            requestLayout();
            return true;
        } else if (targetEntity == dragEntity) {
            requestLayout();
            return false;
        } else {
            int skipCell = -1;
            // Comparing getParent with the adapter's container id tells whether the item is being
            // dragged within this dock.
            if (dragEntity != null && adapter.getContainerId().equals(dragEntity.getParent())) {
                skipCell = dragEntity.getPos();
            }
            final int free = findNearestFreeSlot(dragLocation[0], skipCell);
            if (free >= 0) {
                // Children are added in adapter order, so the adapter index is also the child
                // index. Setting the occupant's pos to the free cell and relayouting slides it
                // there through onLayout.
                int index = adapter.indexOfPos(cell);
                if (index >= 0) {
                    CellLayoutParams lp = (CellLayoutParams) getChildAt(index).getLayoutParams();
                    lp.pos = free;
                    requestLayout();
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Only CellView children are reset; other children are skipped.
     */
    private void resetCellStates(boolean requestLayout) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child instanceof CellView) {
                CellView cell = (CellView) child;
                cell.resetState();
            }
        }
        if (requestLayout) {
            requestLayout();
        }
    }

    /**
     * Rebuilds the children from the adapter on each data change.
     */
    private class AdapterObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            if (adapter != null) {
                final int childCount = getChildCount();
                if (childCount > adapter.getCount()) {
                    // Removes surplus children from the end backwards, so the lower indices stay
                    // valid during removal.
                    for (int i = childCount - 1; i >= adapter.getCount(); i--) {
                        removeViewInLayout(getChildAt(i));
                    }
                }

                for (int i = 0; i < adapter.getCount(); i++) {
                    final View oldView = getChildAt(i);
                    // Passes the current child for reuse; a different view replaces it at the same
                    // index, keeping child order equal to adapter order.
                    final View newView = adapter.getView(i, oldView, DockLayout.this);
                    if (newView != oldView) {
                        if (oldView != null) {
                            removeViewInLayout(oldView);
                        }
                        // The InLayout variants skip a layout request per change; the single
                        // requestLayout below covers them all.
                        addViewInLayout(newView, i, newView.getLayoutParams(), true);
                    } else {
                        // A reused view may still carry translation or scale from a drag
                        // animation, so it is reset to identity.
                        oldView.setTranslationX(0);
                        oldView.setTranslationY(0);
                        oldView.setScaleX(1);
                        oldView.setScaleY(1);
                    }
                }
                requestLayout();
            }
        }

        @Override
        public void onInvalidated() {
            removeAllViews();
        }
    }
}
