package com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.quickmenu;

import android.content.Context;
import android.text.TextUtils;

import com.obvinor.common.utils.SettingsUtils;
import com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.shortcut.ShortcutMenuConfig;
import com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.shortcut.ShortcutMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick menu's entries (the menus' catalogue) and their saved order. The pool offered for a
 * slot lists the menu's entries first, in menu order, then the rest of the catalogue; the last
 * pool built is kept, so a pool row can be turned back into its entry.
 */
public class QuickMenuDataProvider {

    static final String KEY_ITEMS = "quick_menu_items";
    private static final String DEFAULT_ITEMS = "news,wallpaper,bangumi,schedule,launcher_settings";

    private static final QuickMenuDataProvider INSTANCE = new QuickMenuDataProvider();

    private List<ShortcutMenuItem> lastPool = new ArrayList<>();

    public static QuickMenuDataProvider getInstance() {
        return INSTANCE;
    }

    public List<ShortcutMenuItem> loadMenuItems(Context context) {
        List<ShortcutMenuItem> catalogue = ShortcutMenuConfig.getInstance().getCatalogue(context);
        List<ShortcutMenuItem> items = new ArrayList<>();
        for (String id : TextUtils.split(SettingsUtils.get(context, KEY_ITEMS, DEFAULT_ITEMS), ",")) {
            for (ShortcutMenuItem item : catalogue) {
                if (item.getId().equals(id) && !items.contains(item)) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    public void saveMenuItems(Context context, List<ShortcutMenuItem> items) {
        List<String> ids = new ArrayList<>();
        for (ShortcutMenuItem item : items) {
            ids.add(item.getId());
        }
        SettingsUtils.set(context, KEY_ITEMS, TextUtils.join(",", ids));
    }

    public List<ShortcutMenuItem> buildPool(Context context, List<ShortcutMenuItem> menuItems) {
        List<ShortcutMenuItem> pool = new ArrayList<>(menuItems);
        for (ShortcutMenuItem item : ShortcutMenuConfig.getInstance().getCatalogue(context)) {
            if (!pool.contains(item)) {
                pool.add(item);
            }
        }
        lastPool = pool;
        return pool;
    }

    /** The entry at the index of the last pool built, or null. */
    public ShortcutMenuItem getPoolItem(int poolIndex) {
        return poolIndex >= 0 && poolIndex < lastPool.size() ? lastPool.get(poolIndex) : null;
    }
}
