/*
 * Shows one CellEntity inside a frame: refresh adds a centered IconView for folder, app and
 * shortcut cells plus a content view built by CellEntityFactory, then copies the entity into
 * CellLayoutParams. Click, long-click, drag and drag-shadow queries are passed through to that
 * content view. When a drag starts over a cell whose content is a drop target, the icon scales up;
 * a drop either appends the dragged cell to this folder or turns this cell into a new folder that
 * holds both cells. The launcher, widget manager and data store come from Injector during
 * construction.
 */
package com.obvinor.mimikkoui.launcher.components.cell;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;

import com.obvinor.common.beans.models.CellEntity;
import com.obvinor.common.beans.models.ContainerEntity;
import com.obvinor.common.config.enums.CellType;
import com.obvinor.common.utils.PositionUtils;
import com.obvinor.common.utils.eventbus.EventBusManager;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.cells.CellEntityFactory;
import com.obvinor.mimikkoui.cells.FolderUtils;
import com.obvinor.mimikkoui.store.DataStore;
import com.obvinor.mimikkoui.inject.Inject;
import com.obvinor.mimikkoui.inject.Injector;
import com.obvinor.mimikkoui.launcher.components.drag.objects.DragObject;
import com.obvinor.mimikkoui.launcher.components.drag.objects.DragShadowSource;
import com.obvinor.mimikkoui.launcher.components.drag.objects.DraggableView;
import com.obvinor.mimikkoui.launcher.components.shortcut.FolderShortcut;
import com.obvinor.mimikkoui.launcher.components.widget.WidgetManager;
import com.obvinor.mimikkoui.launcher.core.LauncherCore;

import io.requery.Persistable;

import java.util.ArrayList;
import java.util.UUID;

/**
 * View for cells.
 */

public class CellView extends FrameLayout implements DragShadowSource, DraggableView {
    /**
     * Filled by Injector.inject in init, so each constructor leaves it set before any other method
     * runs.
     */
    @Inject(LauncherCore.class)
    LauncherCore launcher;
    @Inject(WidgetManager.class)
    WidgetManager widgetManager;
    @Inject(DataStore.class)
    DataStore<Persistable> queryStore;
    private CellEntity cell;
    private View content;
    private LayoutInflater inflater;
    private int iconSize;
    /**
     * Set by refresh for FOLDER cells and by onDrop after a conversion; onDragEnd uses it to
     * choose between scale 1 and scale 0.
     */
    private boolean isFolder = false;
    /**
     * True from onDragStart to onDragEnd, and only for cells whose content is a drop target.
     */
    private boolean dragHovered = false;
    /**
     * Created only for FOLDER, APP and SHORTCUT cells; app and shortcut icons start at scale 0 and
     * show only while a drag runs.
     */
    private IconView iconView = null;
    /**
     * Reused by each getDragShadow call for the area to capture.
     */
    private Rect dragRect = new Rect();
    /**
     * When true, onMeasure makes the height equal to the width.
     */
    protected boolean square = false;
    /**
     * Scratch list reused by onDrop to pass three cells to launcher.updateCells in one call.
     */
    private ArrayList<CellEntity> folderCells = new ArrayList<>();
    private AnticipateOvershootInterpolator interpolator;

    public CellView(@NonNull Context context) {
        super(context);
        interpolator = new AnticipateOvershootInterpolator();
        init();
    }

    public CellView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        interpolator = new AnticipateOvershootInterpolator();
        init();
    }

    public CellView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        interpolator = new AnticipateOvershootInterpolator();
        init();
    }

    private void init() {
        // Must run first: refresh and onDrop read the injected fields.
        Injector.inject(this);

        inflater = LayoutInflater.from(getContext());

        iconSize = getResources().getDimensionPixelSize(R.dimen.app_icon_size);
    }

    /**
     * Bind the given cell to this CellView.
     *
     * @param cell The cell data.
     */
    public void setCell(CellEntity cell) {
        // A new entity rebuilds every child view; the same instance only re-copies pos and size,
        // which may have been changed on that object.
        if (cell != this.cell) {
            this.cell = cell;
            refresh();
        } else {
            updateLayoutParams();
        }
    }

    /**
     * Get the current cell.
     *
     * @return The current cell.
     */
    public CellEntity getCell() {
        return cell;
    }

    /**
     * Refill the content of this view.
     */
    public void refresh() {
        // Clears the old icon and content without asking for a layout pass; the addView calls
        // below request one.
        removeAllViewsInLayout();
        isFolder = false;
        switch (cell.getType()) {
            // FOLDER falls through on purpose so folders get the same icon view, while isFolder
            // keeps them at full scale; other types add no icon view.
            case FOLDER:
                isFolder = true;
            case APP:
            case SHORTCUT:
                iconView = new IconView(getContext());
                FrameLayout.LayoutParams iconLayoutParams = new FrameLayout.LayoutParams
                        (iconSize, iconSize);
                iconLayoutParams.gravity = Gravity.CENTER;
                iconView.setLayoutParams(iconLayoutParams);
                if (!isFolder) {
                    iconView.setScaleX(0);
                    iconView.setScaleY(0);
                }
                addView(iconView);
                break;
        }
        // content can be null, and then the listener and drag methods below do nothing or return
        // false.
        content = CellEntityFactory.createContent(this, cell.getType(), inflater);
        if (content != null) {
            CellEntityFactory.bindContent(content, cell, launcher, widgetManager);
            addView(content);
        }
        // Done last so the layout params match the entity that was just bound.
        updateLayoutParams();
    }

    /**
     * Shift the position held in the layout params, leaving the cell itself untouched.
     */
    public void updatePosition(@NonNull CellLayout parent, int clamp, int column) {
        // Assumes setCell already installed CellLayoutParams.
        CellLayoutParams layoutParams = ((CellLayoutParams) this.getLayoutParams());
        // Only the layout params move; for example, with cell pos 5, parent.column 4, column 1 and
        // clamp -1, pos becomes 5 + 4 - 1 = 8 while the entity still holds 5.
        layoutParams.pos = cell.getPos() + parent.column * column + clamp;
    }

    public void updateLayoutParams() {
        CellLayoutParams layoutParams;
        // Missing or foreign params are replaced so that the casts in updatePosition and
        // isPositionChanged succeed.
        if (getLayoutParams() == null || !(getLayoutParams() instanceof CellLayoutParams)) {
            layoutParams = new CellLayoutParams(0, 0);
            setLayoutParams(layoutParams);
        } else {
            layoutParams = (CellLayoutParams) getLayoutParams();
        }
        layoutParams.bindEntity(cell);
    }

    public boolean isDragHovered() {
        return dragHovered;
    }

    public boolean isPositionChanged() {
        // True once updatePosition has moved pos away from the stored entity position.
        CellLayoutParams layoutParams = ((CellLayoutParams) this.getLayoutParams());
        return layoutParams.pos != cell.getPos();
    }

    public View getContent() {
        return content;
    }

    public boolean isSquare() {
        return square;
    }

    public void setSquare(boolean square) {
        this.square = square;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (square) {
            // Both sides take the width spec size; this branch sets only this view's size and
            // measures no children.
            int size = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(size, size);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener listener) {
        // Listeners go to the content view, not this frame; with no content they are dropped.
        if (content != null) {
            content.setOnClickListener(listener);
        }
    }

    @Override
    public void setOnLongClickListener(@Nullable View.OnLongClickListener listener) {
        if (content != null) {
            content.setOnLongClickListener(listener);
        }
    }

    @Override
    public boolean isDragEnabled() {
        // False unless the content is a DraggableView that itself allows dragging.
        return content instanceof DraggableView && ((DraggableView) content).isDragEnabled();
    }

    @Override
    public boolean isDropTarget() {
        return content instanceof DraggableView && ((DraggableView) content).isDropTarget();
    }

    @Override
    public void onDragStart() {
        // Only drop targets react; app and shortcut icons grow from 0 to 1.2 and so appear, folder
        // icons grow from 1 to 1.2.
        if (isDropTarget()) {
            dragHovered = true;

            ((DraggableView) content).onDragStart();

            if (iconView != null)
                iconView.animate()
                        .withLayer()
                        .scaleX(1.2f)
                        .scaleY(1.2f)
                        .setInterpolator(interpolator)
                        .setDuration(300)
                        .start();
        }
    }

    @Override
    public void onDragEnd() {
        if (isDropTarget()) {
            dragHovered = false;

            ((DraggableView) content).onDragEnd();

            // The else belongs to the isFolder test: folders go back to scale 1, other icons
            // shrink to 0 and hide again.
            if (iconView != null)
                if (isFolder)
                    iconView.animate()
                            .withLayer()
                            .scaleX(1f)
                            .scaleY(1f)
                            .setInterpolator(interpolator)
                            .setDuration(300)
                            .start();
                else
                    iconView.animate()
                            .withLayer()
                            .scaleX(0f)
                            .scaleY(0f)
                            .setInterpolator(interpolator)
                            .setDuration(300)
                            .start();
        }
    }

    @Override
    public void onDrop(@NonNull DragObject dragObject) {
        // A null entity means the dragged data is not a cell; then nothing changes, and onDragEnd
        // is not called either.
        CellEntity dragCell = CellEntityFactory.extractEntity(dragObject.data);
        if (dragCell != null) {
            if (cell.getType() == CellType.FOLDER) {
                // A folder cell keeps its container id as a string in dataId; UUID.fromString
                // throws IllegalArgumentException on a malformed value.
                ContainerEntity folder = launcher.containerStore.findById(UUID.fromString(cell
                        .getDataId()));
                // Descending order makes topCell the child with the largest pos. The dropped cell
                // goes one after it, or to 0 in an empty folder.
                CellEntity topCell = queryStore.select(CellEntity.class).where(CellEntity
                        .PARENT_ID.eq(folder.getId())).orderBy(CellEntity.POS.desc()).get()
                        .firstOrNull();
                dragCell.setPos(topCell != null ? topCell.getPos() + 1 : 0);
                dragCell.setParent(folder);
                launcher.cellStore.save(dragCell);
                launcher.notifyCellChanged(dragCell);
            } else {
                // Conversion: a clone of this cell takes pos 0 in the new folder and the dragged
                // cell takes pos 1, while this entity keeps its grid place and becomes the
                // folder's shortcut.
                ContainerEntity folder = FolderUtils.createFolder(queryStore, launcher);

                CellEntity movingCell = CellEntityFactory.cloneCell(cell);
                movingCell.setParent(folder);
                movingCell.setPos(0);

                dragCell.setParent(folder);
                dragCell.setPos(1);

                // The clone was made above, so it keeps the old type and data id.
                cell.setType(CellType.FOLDER);
                cell.setDataId(folder.getId().toString());

                folderCells.clear();
                folderCells.add(movingCell);
                folderCells.add(dragCell);
                folderCells.add(cell);
                launcher.updateCells(folderCells);
                launcher.cellStore.save(movingCell);
                launcher.cellStore.save(dragCell);
                // Lets the onDragEnd call below bring the existing icon back to scale 1 instead of
                // hiding it.
                isFolder = true;

                // Posts the new folder id on the bus under event code 3000.
                EventBusManager.getBus().post(3000, folder.getId());
            }

            // Content is told only after the entities have changed.
            if (content instanceof DraggableView) {
                ((DraggableView) content).onDrop(dragObject);
            }

            // Resets the hover flag and icon scale; this runs only when the dragged data is a
            // cell.
            onDragEnd();
        }
    }

    @Override
    public void getDragPoint(@NonNull float[] point) {
        // The point array is left untouched when the content is not a DragShadowSource.
        if (content instanceof DragShadowSource) {
            ((DragShadowSource) content).getDragPoint(point);
        }
    }

    @Override
    public Bitmap getDragShadow() {
        if (content instanceof FolderShortcut) {
            // For a folder only the icon area is captured: the rect is shifted by half this view's
            // measured size, so a 100x120 view moves it by (50, 60).
            dragRect.set(((FolderShortcut) content).getIconRect());
            dragRect.offset(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
            return PositionUtils.captureView(this, dragRect);
        } else if (content instanceof DragShadowSource)
            return ((DragShadowSource) content).getDragShadow();
        // Null when the content gives no shadow.
        return null;
    }

    @Override
    public void getDragPointInView(@NonNull float[] point) {
        if (content instanceof DragShadowSource) {
            ((DragShadowSource) content).getDragPointInView(point);
        }
    }
}
