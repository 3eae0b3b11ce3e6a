/*
 * Drop button that hides an app. Dropping an app item, or a placed cell of type APP, marks the
 * matching AppItemEntity hidden and saves it through LauncherCore. On drag enter it snaps the drag
 * view to its own centre. A tap switches the launcher to the password scene. Hovering posts event
 * 2000 on the event bus after a 200 ms debounce. canDrop applies the same type checks as onDrop.
 */
package com.obvinor.mimikkoui.launcher.components.dropbutton;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.obvinor.common.beans.models.AppItemEntity;
import com.obvinor.common.beans.models.CellEntity;
import com.obvinor.common.config.enums.CellType;
import com.obvinor.common.utils.eventbus.EventBusManager;
import com.obvinor.mimikkoui.inject.Inject;
import com.obvinor.mimikkoui.inject.Injector;
import com.obvinor.mimikkoui.launcher.activity.Launcher;
import com.obvinor.mimikkoui.launcher.components.drag.DragController;
import com.obvinor.mimikkoui.launcher.components.drag.objects.DragObject;
import com.obvinor.mimikkoui.launcher.core.LauncherCore;

/**
 * <p>
 * <b>Description</b>: 隐藏布局
 * <p>
 */
public class HideDropButton extends DropButton implements View.OnClickListener {
    @Inject(LauncherCore.class)
    LauncherCore launcherCore;

    @Inject(DragController.class)
    DragController dragLayer;
    @Inject(Launcher.class)
    Launcher launcher;
    /**
     * Reused buffer for getLocationOnScreen, filled on each drag enter.
     */
    int[] location=new int[2];

    private Handler handler=new Handler();
    private Runnable postEventTask=new Runnable() {
        @Override
        public void run() {
            EventBusManager.getInstance()
                    .post(2000, "");
        }
    };

    public HideDropButton(Context context) {
        super(context);
    }

    public HideDropButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HideDropButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        Injector.inject(this);

        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        launcher.switchScene(Launcher.SceneType.PASSWORD);
    }

    @Override
    public void onDragEnter(@NonNull DragObject dragObject) {
        super.onDragEnter(dragObject);

        getLocationOnScreen(location);
        // Targets the button's centre on screen. For example, at location 300,1200 with a 120 by
        // 80 size, the drag view moves to 360,1240.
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
                // A cell's data id is read as a flattened ComponentName and looked up in the app
                // store. If the lookup yields null, appItemEntity stays null and nothing is saved.
                String dataId = ((CellEntity) dragObject.data).getDataId();
                ComponentName componentName = ComponentName.unflattenFromString(dataId);

                appItemEntity = launcherCore.appItemStore
                        .find(componentName);
            }
        }

        if (appItemEntity != null) {
            appItemEntity.setHiden(true);

            // 保存
            launcherCore.save(appItemEntity);
        }
    }

    @Override
    public boolean canDrop(@NonNull DragObject dragObject) {
        // Uses the same type checks as onDrop, so a cell is accepted by its type alone, even if
        // its app then cannot be found.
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
        // Removing the pending task first debounces repeated hover callbacks. Calls 100 ms apart
        // keep pushing the post back, and it fires once, 200 ms after the last call.
        handler.removeCallbacks(postEventTask);
        handler.postDelayed(postEventTask,200);
    }
}
