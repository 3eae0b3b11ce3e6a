/*
 * Acts as the drop target that moves app cells into the safe container, and a tap on it posts a
 * PasswordOpenEvent. On drop, the first container of TYPE_SAFE is loaded. The cell is re-parented
 * to it and ranked after the container's current children, then saved. Cell and container
 * listeners are notified through the loader.
 */
package com.obvinor.mimikkoui.launcher.view.dropbutton;

import android.content.Context;
import android.util.AttributeSet;

import com.obvinor.mimikkoui.common.event.PasswordOpenEvent;
import com.obvinor.mimikkoui.common.model.CellInfo;
import com.obvinor.mimikkoui.common.model.ContainerInfo;
import com.obvinor.mimikkoui.launcher.LauncherApplication;
import com.obvinor.mimikkoui.launcher.view.cellview.CellView;
import com.obvinor.mimikkoui.launcher.view.drag.Draggable;

import java.util.List;

public class DropHideButton extends DropButton {

    public DropHideButton(Context context) {
        super(context);
    }

    public DropHideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropHideButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCellEntered(CellView view) {
        super.onCellEntered(view);
        if (view instanceof Draggable) {
            ((Draggable) view).setRemoveFlag(true);
        }
    }

    @Override
    public void onCellDropped(CellView view) {
        super.onCellDropped(view);

        CellInfo cell = view.getCell();

        // Only app cells are moved; any other dropped cell is left as it was.
        if (cell != null && cell.getType() == CellInfo.TYPE_APP) {
            List<ContainerInfo> containers = ContainerInfo.find(ContainerInfo.class, "type = ?", String.valueOf(ContainerInfo.TYPE_SAFE));

            // If no safe container exists, the drop changes nothing.
            if (containers != null && ! containers.isEmpty()) {
                ContainerInfo container = containers.get(0);

                cell.setParent(container);
                // The rank equals the current child count, which appends the cell: a container
                // holding 3 children gives rank 3.
                cell.setRank(container.getChildren().size());
                cell.save();

                // The same code 1 is passed to both the cell and the container notifications.
                launcher.getLauncherApplication().getLoader().notifyCellListeners(cell, 1);

                launcher.getLauncherApplication().getLoader().notifyContainerListeners(container, 1);
            }
        }
    }

    @Override
    public void onTap() {
        super.onTap();
        LauncherApplication.from(getContext()).getEventBus().post(new PasswordOpenEvent(this));
    }
}
