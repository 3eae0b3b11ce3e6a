package com.obvinor.mimikkoui.launcher.view.swipemenu;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.obvinor.mimikkoui.common.utils.JsonAssetLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries the swipe menu can hold, read once from the asset json/swipe_menu_items.json.
 */
public class SwipeMenuItemRepository {
    private static List<MenuItem> items;

    public static synchronized List<MenuItem> loadAll(Context context) {
        if (items == null) {
            List<MenuItem> loaded = JsonAssetLoader.load(new TypeToken<List<MenuItem>>() {
            }.getType(), context.getApplicationContext(), "json/swipe_menu_items.json");
            items = loaded != null ? loaded : new ArrayList<MenuItem>();
        }
        return items;
    }

    /** The entry with this id, or null. */
    public static MenuItem find(Context context, String id) {
        if (id == null) return null;
        for (MenuItem item : loadAll(context)) {
            if (id.equals(item.getId())) {
                return item;
            }
        }
        return null;
    }
}
