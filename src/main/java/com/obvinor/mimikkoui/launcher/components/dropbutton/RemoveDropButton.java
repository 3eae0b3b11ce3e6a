/*
 * Drop button that deletes a dragged cell and accepts any CellEntity. A folder cell removes the
 * folder container, the cells collected from inside it and the folder cell in one batch, then
 * posts event 3001 with the folder id. A widget cell first releases its widget id through
 * WidgetManager. Any other cell is deleted and reported on its own. On drag enter it snaps the
 * drag view to its centre.
 */
package com.obvinor.mimikkoui.launcher.components.dropbutton;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.obvinor.common.beans.models.CellEntity;
import com.obvinor.common.beans.models.ContainerEntity;
import com.obvinor.common.utils.eventbus.EventBusManager;
import com.obvinor.mimikkoui.folder.FolderUtils;
import com.obvinor.mimikkoui.inject.Inject;
import com.obvinor.mimikkoui.inject.Injector;
import com.obvinor.mimikkoui.launcher.components.drag.DragController;
import com.obvinor.mimikkoui.launcher.components.drag.objects.DragObject;
import com.obvinor.mimikkoui.launcher.components.widget.WidgetManager;
import com.obvinor.mimikkoui.launcher.core.LauncherCore;

import java.util.ArrayList;
import java.util.UUID;

/**
 * <p>
 * <b>Description</b>: 删除功能按钮
 * <p>
 */
public class RemoveDropButton extends DropButton {

    @Inject(LauncherCore.class)
    LauncherCore launcherCore;
    @Inject(WidgetManager.class)
    WidgetManager widgetManager;
    @Inject(DragController.class)
    DragController dragLayer;
    int[] location = new int[2];

    /**
     * Replaced with a new list on each folder drop, so cells from an earlier removal are not
     * deleted again.
     */
    private ArrayList<CellEntity> removedCells = new ArrayList<CellEntity>();

    public RemoveDropButton(Context context) {
        super(context);
    }

    public RemoveDropButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RemoveDropButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        Injector.inject(this);
    }

    @Override
    public void onDragEnter(@NonNull DragObject dragObject) {
        super.onDragEnter(dragObject);

        getLocationOnScreen(location);
        dragLayer.moveDragViewTo(location[0]+getMeasuredWidth()/2,location[1]+getMeasuredHeight()/2,0f,0f);
    }

    @Override
    public void onDragMove(@NonNull DragObject dragObject) {

    }

    @Override
    public void onDragExit(@NonNull DragObject dragObject) {
        super.onDragExit(dragObject);
    }

    @Override
    public void onDrop(@NonNull DragObject dragObject) {
        if (dragObject.data instanceof CellEntity) {
            CellEntity info = (CellEntity) dragObject.data;

            switch (info.getType()) {
                case FOLDER:
                    // The folder's data id must be a UUID string; UUID.fromString throws
                    // IllegalArgumentException otherwise. If no container matches, the break skips
                    // all deletion and the folder cell stays.
                    final ContainerEntity folderInfo = launcherCore.containerStore.find(UUID.fromString(info.getDataId()));
                    if (folderInfo != null) {
                        removedCells = new ArrayList<CellEntity>();
                        FolderUtils.removeContents(folderInfo, launcherCore, removedCells);
                        launcherCore.containerStore.delete(folderInfo);
                        launcherCore.notifyRemoved(folderInfo);

                        // The folder cell is added last, so a single deleteAll and a single
                        // notifyCellsRemoved cover it together with whatever removeContents
                        // collected.
                        removedCells.add(info);
                        launcherCore.cellStore.deleteAll(removedCells);
                        launcherCore.notifyCellsRemoved(removedCells);
                        EventBusManager.getInstance()
                                .post(3001, folderInfo.getId());
                    }
                    break;

                case WIDGET:
                    // There is no break here. After the widget id, parsed from the data id as an
                    // integer, is released, control falls through to default, so the cell record
                    // is deleted too. A non-numeric id throws NumberFormatException before
                    // anything is deleted.
                    widgetManager.removeWidget(Integer.valueOf(info.getDataId()));
                default:
                    launcherCore.cellStore
                            .delete(info);
                    launcherCore.notifyRemoved(info);
                    break;
            }
        }
    }

    @Override
    public boolean canDrop(@NonNull DragObject dragObject) {
        boolean ret = dragObject.data instanceof CellEntity;
        return ret;
    }

    @Override
    public void onHoverDelay() {

    }
}
