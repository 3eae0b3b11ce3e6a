package com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.quickmenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.menubase.BaseMenuManager;
import com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.menubase.MenuActionHelper;
import com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.shortcut.ShortcutMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick menu: builds its container and opens the entries chosen for the menu. A preview's
 * container is shown at once and opens nothing.
 */
public class QuickMenuManager extends BaseMenuManager {

    private Context context;

    private QuickMenuManager(boolean preview) {
        super(preview);
    }

    public static QuickMenuManager create(boolean preview) {
        return new QuickMenuManager(preview);
    }

    @Override
    public View createMenuItem(ViewGroup parent) {
        context = parent.getContext();
        QuickMenuContainer container = new QuickMenuContainer(context);
        container.setQuickMenuManager(this);
        container.setPreviewState(preview);
        if (preview) {
            container.setVisibility(View.VISIBLE);
        }
        return container;
    }

    /** The ids of the entries chosen for the menu, in menu order. */
    public List<String> getSelectedIds() {
        List<String> ids = new ArrayList<>();
        if (context != null) {
            for (ShortcutMenuItem item : QuickMenuDataProvider.getInstance().loadMenuItems(context)) {
                ids.add(item.getId());
            }
        }
        return ids;
    }

    public void openItem(String id) {
        if (preview || context == null) {
            return;
        }
        for (ShortcutMenuItem item : QuickMenuDataProvider.getInstance().loadMenuItems(context)) {
            if (item.getId().equals(id)) {
                if (MenuActionHelper.launch(context, null, item.getPath(), item.getPackageName(),
                        item.getClassName(), item.getLabel())) {
                    notifyLaunched(id);
                }
                return;
            }
        }
    }
}
