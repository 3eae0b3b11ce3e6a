package com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.shortcut;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.menubase.BaseMenuManager;
import com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.menubase.MenuActionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The shortcut menu: builds its container and launches the menu entry it is asked to select.
 * A preview's container is shown at once and launches nothing.
 */
public class ShortcutMenuManager extends BaseMenuManager {

    private Context context;

    private ShortcutMenuManager(boolean preview) {
        super(preview);
    }

    public static ShortcutMenuManager create(boolean preview) {
        return new ShortcutMenuManager(preview);
    }

    @Override
    public View createMenuItem(ViewGroup parent) {
        context = parent.getContext();
        ShortcutMenuContainer container = new ShortcutMenuContainer(context);
        container.setShortcutMenuManager(this);
        container.setIsPreview(preview);
        if (preview) {
            container.setEnabled(false);
            container.setVisibility(View.VISIBLE);
        }
        return container;
    }

    /** The ids of the saved menu's entries, in menu order. */
    public List<String> getMenuIds() {
        List<String> ids = new ArrayList<>();
        if (context != null) {
            for (ShortcutMenuItem item : ShortcutMenuConfig.getInstance().loadItems(context)) {
                if (!item.isFixed()) {
                    ids.add(item.getId());
                }
            }
        }
        return ids;
    }

    public void selectMenu(String id) {
        if (preview || context == null) {
            return;
        }
        for (ShortcutMenuItem item : ShortcutMenuConfig.getInstance().loadItems(context)) {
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
