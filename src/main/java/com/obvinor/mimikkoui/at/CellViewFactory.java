package com.obvinor.mimikkoui.at;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.view.View;

import com.obvinor.mimikkoui.common.model.CellInfo;
import com.obvinor.mimikkoui.launcher.Launcher;
import com.obvinor.mimikkoui.launcher.view.cellview.AppView;
import com.obvinor.mimikkoui.launcher.view.cellview.CellView;
import com.obvinor.mimikkoui.launcher.view.cellview.FolderView;

/**
 * Builds the view for one cell of the launcher's grid, by the cell's type: an app icon (1), a
 * hosted app widget (3, the data id is the app widget id), a folder (4), or one of the launcher's
 * own widgets (5, the data id names its view class). Null when no view can be built.
 */
public class CellViewFactory {

    public static View create(Launcher launcher, CellInfo cellInfo) {
        View view = null;
        switch (cellInfo.getType()) {
            case CellInfo.TYPE_APP:
                view = new AppView(launcher);
                break;
            case CellInfo.TYPE_FOLDER:
                view = new FolderView(launcher);
                break;
            case CellInfo.TYPE_WIDGET:
                view = createWidget(launcher, cellInfo);
                break;
            case CellInfo.TYPE_CUSTOM_WIDGET:
                view = createCustomWidget(launcher, cellInfo.getDataId());
                break;
            default:
                break;
        }
        if (view instanceof CellView) {
            ((CellView) view).setCell(cellInfo);
            return view;
        }
        return null;
    }

    private static View createWidget(Launcher launcher, CellInfo cellInfo) {
        if (launcher.getAppWidgetHost() == null) return null;
        int appWidgetId;
        try {
            appWidgetId = Integer.parseInt(cellInfo.getDataId());
        } catch (NumberFormatException e) {
            return null;
        }
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(launcher).getAppWidgetInfo(appWidgetId);
        if (info == null) return null;
        return launcher.getAppWidgetHost().createView(launcher, appWidgetId, info);
    }

    private static View createCustomWidget(Launcher launcher, String className) {
        if (className == null) return null;
        try {
            Class<?> cls = Class.forName(className);
            if (!View.class.isAssignableFrom(cls)) return null;
            return (View) cls.getConstructor(Context.class).newInstance(launcher);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
