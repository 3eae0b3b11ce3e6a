package com.obvinor.mimikkoui.launcher.view.widget;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.res.Resources;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.common.model.WidgetsInfo;
import com.obvinor.mimikkoui.launcher.Launcher;
import com.obvinor.mimikkoui.launcher.view.cellview.WidgetView;

/**
 * The launcher's app-widget host: it hosts the widgets in WidgetViews, and works out how many
 * cells of the workspace grid a widget takes (its spans) from its size and the grid's cell size.
 */
public class WidgetSizeHelper extends AppWidgetHost {

    public WidgetSizeHelper(Context context, int hostId) {
        super(context, hostId);
    }

    @Override
    protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        return new WidgetView(context);
    }

    /** Cells {x, y} for a system app widget, from its minimum size in pixels. */
    public static int[] getSpans(Launcher launcher, AppWidgetProviderInfo info) {
        if (info == null) return new int[]{1, 1};
        return toSpans(launcher, info.minWidth, info.minHeight);
    }

    /** Cells {x, y} for one of the launcher's own widgets, whose sizes are in dp. */
    public static int[] getSpans(Launcher launcher, WidgetsInfo info) {
        float density = launcher.getResources().getDisplayMetrics().density;
        return toSpans(launcher, (int) (info.getMinWidth() * density), (int) (info.getMinHeight() * density));
    }

    /** The fewest cells {x, y} a widget may be resized to. */
    public static int[] getMinSpans(Launcher launcher, AppWidgetProviderInfo info) {
        if (info == null) return new int[]{1, 1};
        int width = info.minResizeWidth > 0 ? Math.min(info.minResizeWidth, info.minWidth) : info.minWidth;
        int height = info.minResizeHeight > 0 ? Math.min(info.minResizeHeight, info.minHeight) : info.minHeight;
        return toSpans(launcher, width, height);
    }

    private static int[] toSpans(Launcher launcher, int width, int height) {
        Resources res = launcher.getResources();
        int columns = res.getInteger(R.integer.cell_column);
        int rows = res.getInteger(R.integer.cell_row);
        int cellWidth = launcher.getWorkspace() != null ? launcher.getWorkspace().getCellWidth() : 1;
        int cellHeight = launcher.getWorkspace() != null ? launcher.getWorkspace().getCellHeight() : 1;
        int x = Math.max(1, Math.min(columns, (int) Math.ceil(width / (double) Math.max(1, cellWidth))));
        int y = Math.max(1, Math.min(rows, (int) Math.ceil(height / (double) Math.max(1, cellHeight))));
        return new int[]{x, y};
    }
}
