package com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.shortcut;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.android.launcher3.R;
import com.obvinor.common.utils.SettingsUtils;

import def.QuickMenuSettingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The shortcut menu's entries and its saved order. The menu grid has {@link #MAX_CELLS} cells;
 * each item takes as many as it spans, the fixed add item none. While cells are free the add
 * item stands last.
 */
public class ShortcutMenuConfig {

    public static final int MAX_CELLS = 16;

    static final String KEY_ITEMS = "shortcut_menu_items";
    static final String KEY_EDIT_TIP_SHOWN = "shortcut_menu_edit_tip_shown";
    static final String KEY_DELETE_TIP_SHOWN = "shortcut_menu_delete_tip_shown";

    public static final String ID_ADD = "add";
    public static final String ID_BANGUMI = "bangumi";
    private static final String DEFAULT_ITEMS = "news,wallpaper,bangumi,schedule";

    private static final ShortcutMenuConfig INSTANCE = new ShortcutMenuConfig();

    public static ShortcutMenuConfig getInstance() {
        return INSTANCE;
    }

    /** The cells the items take: the sum of their spans, fixed items left out. */
    public static int getMenuCount(List<ShortcutMenuItem> items) {
        int count = 0;
        for (ShortcutMenuItem item : items) {
            if (item != null && !item.isFixed()) {
                count += item.getSpan();
            }
        }
        return count;
    }

    public static boolean isValidMenu(List<ShortcutMenuItem> items) {
        return getMenuCount(items) <= MAX_CELLS;
    }

    /** Every entry the menus offer, in catalogue order; bangumi only while the setting shows it. */
    public List<ShortcutMenuItem> getCatalogue(Context context) {
        List<ShortcutMenuItem> list = new ArrayList<>();
        list.add(routeItem(context, "news", R.string.service_card_quick_menu_news,
                R.drawable.ic_card_entry_news, "/information/newscenter", 2, false));
        list.add(routeItem(context, "wallpaper", R.string.service_card_quick_menu_wallpaper,
                R.drawable.ic_card_entry_wallpaper, "/wallpaper/main", 1, false));
        if (shouldShowBangumi(context)) {
            list.add(routeItem(context, ID_BANGUMI, R.string.service_card_quick_menu_bangumi,
                    R.drawable.ic_card_entry_bangumi, "/bangumi/main", 2, true));
        }
        list.add(routeItem(context, "schedule", R.string.service_card_quick_menu_schedule,
                R.drawable.ic_card_entry_schedule, "/schedule/alltasks", 1, false));
        list.add(routeItem(context, "game_news", R.string.service_card_quick_menu_game_news,
                R.drawable.ic_card_entry_game_news, "/information/games", 1, false));
        list.add(routeItem(context, "launcher_settings", R.string.shortcut_menu_launcher_settings,
                R.drawable.ic_setting_white_20dp, "/launcher_settings/main", 1, false));
        list.addAll(getAppItems(context));
        return list;
    }

    /** The device's launchable apps besides this one, one cell each, by their labels. */
    private static List<ShortcutMenuItem> getAppItems(Context context) {
        List<ShortcutMenuItem> apps = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            ActivityInfo activity = info.activityInfo;
            if (activity == null || context.getPackageName().equals(activity.packageName)) {
                continue;
            }
            apps.add(new ShortcutMenuItem(activity.packageName + "/" + activity.name,
                    String.valueOf(info.loadLabel(pm)), R.drawable.ic_shortcut_menu_app, null,
                    activity.packageName, activity.name, 1, false, false, false));
        }
        return apps;
    }

    private static ShortcutMenuItem routeItem(Context context, String id, int label, int icon,
                                              String path, int span, boolean special) {
        return new ShortcutMenuItem(id, context.getString(label), icon, path, null, null, span,
                false, special, false);
    }

    public ShortcutMenuItem createAddItem(Context context) {
        return new ShortcutMenuItem(ID_ADD, context.getString(R.string.shortcut_menu_add),
                R.drawable.ic_shortcut_menu_add, null, null, null, 1, true, false, true);
    }

    /** The saved menu (unknown ids dropped), with the add item last while cells are free. */
    public List<ShortcutMenuItem> loadItems(Context context) {
        List<ShortcutMenuItem> catalogue = getCatalogue(context);
        List<ShortcutMenuItem> items = new ArrayList<>();
        String saved = SettingsUtils.get(context, KEY_ITEMS, DEFAULT_ITEMS);
        for (String id : TextUtils.split(saved, ",")) {
            for (ShortcutMenuItem item : catalogue) {
                if (item.getId().equals(id) && !items.contains(item)) {
                    items.add(item);
                }
            }
        }
        if (getMenuCount(items) < MAX_CELLS) {
            items.add(createAddItem(context));
        }
        return items;
    }

    public void saveItems(Context context, List<ShortcutMenuItem> items) {
        List<String> ids = new ArrayList<>();
        for (ShortcutMenuItem item : items) {
            if (!item.isFixed()) {
                ids.add(item.getId());
            }
        }
        SettingsUtils.set(context, KEY_ITEMS, TextUtils.join(",", ids));
    }

    /** The entries that can take a menu slot: those not in the menu. */
    public List<ShortcutMenuItem> buildReplaceList(Context context, List<ShortcutMenuItem> menuItems) {
        List<ShortcutMenuItem> list = new ArrayList<>();
        for (ShortcutMenuItem item : getCatalogue(context)) {
            if (!menuItems.contains(item)) {
                list.add(item);
            }
        }
        return list;
    }

    public boolean isEditTipShown(Context context) {
        return SettingsUtils.get(context, KEY_EDIT_TIP_SHOWN, false);
    }

    public void markEditTipShown(Context context) {
        SettingsUtils.set(context, KEY_EDIT_TIP_SHOWN, true);
    }

    public boolean isDeleteTipShown(Context context) {
        return SettingsUtils.get(context, KEY_DELETE_TIP_SHOWN, false);
    }

    public void markDeleteTipShown(Context context) {
        SettingsUtils.set(context, KEY_DELETE_TIP_SHOWN, true);
    }

    public boolean shouldShowBangumi(Context context) {
        return SettingsUtils.get(context, QuickMenuSettingFragment.KEY_SHOW_BANGUMI, true);
    }

    public ShortcutMenuItem getBangumiItem(Context context) {
        for (ShortcutMenuItem item : getCatalogue(context)) {
            if (ID_BANGUMI.equals(item.getId())) {
                return item;
            }
        }
        return null;
    }
}
