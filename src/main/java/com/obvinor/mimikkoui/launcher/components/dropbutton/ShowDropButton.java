/*
 * Drop button that unhides an app and mirrors HideDropButton. Dropping an AppItemEntity, or a cell
 * of type APP, clears the hidden flag on the matching entry and saves it through LauncherCore. It
 * snaps the drag view to its centre on drag enter, and it has no click or hover action.
 */
package com.obvinor.mimikkoui.launcher.components.dropbutton;

import android.content.ComponentName;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.obvinor.common.beans.models.AppItemEntity;
import com.obvinor.common.beans.models.CellEntity;
import com.obvinor.common.config.enums.CellType;
import com.obvinor.mimikkoui.inject.Inject;
import com.obvinor.mimikkoui.inject.Injector;
import com.obvinor.mimikkoui.launcher.components.drag.DragController;
import com.obvinor.mimikkoui.launcher.components.drag.objects.DragObject;
import com.obvinor.mimikkoui.launcher.core.LauncherCore;

/**
 * <p>
 * <b>Description</b>: 隐藏取消布局
 * <p>
 */
public class ShowDropButton extends DropButton {
    @Inject(LauncherCore.class)
    LauncherCore launcherCore;

    @Inject(DragController.class)
    DragController dragLayer;
    /**
     * Reused buffer for getLocationOnScreen.
     */
    int[] location = new int[2];

    public ShowDropButton(Context context) {
        super(context);
    }

    public ShowDropButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowDropButton(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Centre on screen: for location 40,900 and a 200 by 100 size, the target is 140,950.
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
        AppItemEntity appItemEntity = null;

        if (dragObject.data instanceof AppItemEntity) {
            appItemEntity = (AppItemEntity) dragObject.data;
        } else if (dragObject.data instanceof CellEntity) {
            CellEntity cellEntity = (CellEntity) dragObject.data;
            if (cellEntity.getType() == CellType.APP) {
                // The data id is unflattened into a ComponentName and looked up in the app store.
                // When that yields no entity, nothing is saved.
                String dataId = ((CellEntity) dragObject.data).getDataId();
                ComponentName componentName = ComponentName.unflattenFromString(dataId);

                appItemEntity = launcherCore.appItemStore
                        .find(componentName);
            }
        }

        if (appItemEntity != null) {
            // The flag is changed on the found entity and then persisted with save, the same steps
            // HideDropButton uses with true.
            appItemEntity.setHiden(false);

            // 保存
            launcherCore.save(appItemEntity);
        }
    }

    @Override
    public boolean canDrop(@NonNull DragObject dragObject) {
        // Accepts by type alone, as in onDrop. An APP cell is accepted even if its app is missing
        // from the store, and in that case the drop does nothing.
        boolean ret = false;
        if (dragObject.data instanceof AppItemEntity) {
            ret = true;
        } else if (dragObject.data instanceof CellEntity) {
            CellEntity cellEntity = (CellEntity) dragObject.data;
            if (cellEntity.getType() == CellType.APP) {
                ret = true;
            }
        }

        return ret;
    }

    @Override
    public void onHoverDelay() {

    }
}
