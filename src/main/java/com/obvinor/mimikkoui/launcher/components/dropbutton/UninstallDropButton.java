/*
 * Provides a drop button that uninstalls the app dragged onto it. acceptDrop admits app items
 * directly, and grid cells only when their type is APP. onDrop turns such a cell into an app
 * entity by looking up its data id as a component name in the launcher core's app list, then hands
 * the entity to AppUninstaller. When a drag enters, the button gives the drag controller its own
 * on-screen center as the drag target.
 */
package com.obvinor.mimikkoui.launcher.components.dropbutton;

import android.content.ComponentName;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.obvinor.common.beans.models.AppItemEntity;
import com.obvinor.common.beans.models.CellEntity;
import com.obvinor.common.config.enums.CellType;
import com.obvinor.mimikkoui.uninstall.AppUninstaller;
import com.obvinor.mimikkoui.inject.Inject;
import com.obvinor.mimikkoui.inject.Injector;
import com.obvinor.mimikkoui.launcher.components.drag.DragController;
import com.obvinor.mimikkoui.launcher.components.drag.objects.DragObject;
import com.obvinor.mimikkoui.launcher.core.LauncherCore;

public class UninstallDropButton extends DropButton {

    @Inject(LauncherCore.class)
    LauncherCore itemRepository;
    @Inject(DragController.class)
    DragController dragLayer;
    /**
     * Reused by each onDragEnter for getLocationOnScreen, so no array is allocated per drag.
     */
    int[] screenLocation = new int[2];

    public UninstallDropButton(Context context) {
        super(context);
    }

    public UninstallDropButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UninstallDropButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        // Fills the two @Inject fields; onDragEnter and onDrop use them, so they stay null until
        // this runs.
        Injector.inject(this);
    }

    @Override
    public void onDragEnter(@NonNull DragObject dragObject) {
        super.onDragEnter(dragObject);
        getLocationOnScreen(screenLocation);
        // Center of the button in screen pixels: a button at screen (100, 1800) measuring 200x120
        // gives a target of (200, 1860).
        int left = screenLocation[0] + getMeasuredWidth() / 2;
        int top = screenLocation[1] + getMeasuredHeight() / 2;
        dragLayer.setDragTarget(left, top, 0.0F, 0.0F);
    }

    @Override
    public void onDragOver(@NonNull DragObject dragObject) {
    }

    @Override
    public void onDragExit(@NonNull DragObject dragObject) {
        super.onDragExit(dragObject);
    }

    @Override
    public void onDrop(@NonNull DragObject dragObject) {
        if (dragObject.data instanceof AppItemEntity) {
            AppUninstaller.uninstall(getContext().getApplicationContext(), (AppItemEntity) dragObject.data, itemRepository);
        } else if (dragObject.data instanceof CellEntity) {
            // The cell's data id is parsed as a flattened component name so the matching installed
            // app entity can be found.
            ComponentName componentName = ComponentName.unflattenFromString(((CellEntity) dragObject.data).getDataId());
            AppItemEntity appItemEntity = itemRepository.apps.findByComponent(componentName);
            // No uninstall happens when no app entity matches the component.
            if (appItemEntity != null) {
                AppUninstaller.uninstall(getContext().getApplicationContext(), appItemEntity, itemRepository);
            }
        }
    }

    @Override
    public boolean acceptDrop(@NonNull DragObject dragObject) {
        // App items are always accepted; a cell is accepted only when its type is APP, and any
        // other data is refused.
        boolean canHandle = dragObject.data instanceof AppItemEntity;
        if (!canHandle && dragObject.data instanceof CellEntity)
            canHandle = ((CellEntity) dragObject.data).getType() == CellType.APP;
        return canHandle;
    }

    @Override
    public void onDragEnd() {

    }
}
