/*
 * Acts as the drop target that removes whatever cell is dropped on it. When a cell enters, the
 * Launcher is told which view is about to be deleted and the view is flagged for removal. On drop,
 * the branch follows the cell type. An app posts AppUninstallEvent and then starts AppUninstaller,
 * a widget goes to deleteWidgetCell, and a custom widget goes to deleteCellAndCity.
 */
package com.obvinor.mimikkoui.launcher.view.dropbutton;

import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obvinor.mimikkoui.common.event.AppUninstallEvent;
import com.obvinor.mimikkoui.common.model.AppInfo;
import com.obvinor.mimikkoui.common.model.CellInfo;
import com.obvinor.mimikkoui.helper.AppUninstaller;
import com.obvinor.mimikkoui.launcher.Launcher;
import com.obvinor.mimikkoui.launcher.LauncherApplication;
import com.obvinor.mimikkoui.launcher.view.cellview.CellView;
import com.obvinor.mimikkoui.launcher.view.drag.Draggable;

public class DropDeleteButton extends DropButton {

    private Launcher hostLauncher;

    public DropDeleteButton(Context context) {
        super(context);
        // Holds the same Launcher cast that the parent stores in launcher, so a non-Launcher
        // context throws here too.
        hostLauncher = (Launcher) context;
    }

    public DropDeleteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostLauncher = (Launcher) context;
    }

    public DropDeleteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hostLauncher = (Launcher) context;
    }

    @Override
    public void onCellEntered(CellView view) {
        super.onCellEntered(view);
        hostLauncher.setAboutToDelete((View) view);
        // Only views that also implement Draggable get the remove flag.
        if (view instanceof Draggable) {
            ((Draggable) view).setRemoveFlag(true);
        }
    }

    @Override
    public void onCellDropped(CellView view) {
        super.onCellDropped(view);
        // Drops of a cell-less view or of other cell types do nothing beyond the parent's showTabs
        // call.
        if (view.getCell() != null) {
            if (view.getCell().getType() == CellInfo.TYPE_APP) {
                // The cell's data id is read as a flattened ComponentName and resolved to the
                // AppInfo that the event and the uninstaller both use.
                AppInfo info = hostLauncher.getLauncherApplication().getAppInfo(ComponentName.unflattenFromString(view.getCell().getDataId()));

                LauncherApplication.from(getContext()).getEventBus().post(new AppUninstallEvent(info));
                AppUninstaller.uninstall(getContext(), info);
            } else if (view.getCell().getType() == CellInfo.TYPE_WIDGET) {

                hostLauncher.deleteWidgetCell(view.getCell());

            } else if (view.getCell().getType() == CellInfo.TYPE_CUSTOM_WIDGET) {
                hostLauncher.deleteCellAndCity(view.getCell());
            }
        }
    }
}
