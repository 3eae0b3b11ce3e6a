package com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.menubase;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.launcher3.R;

import def.Router;
import def.ToastUtils;

/**
 * Launches a menu item: by its route when it has one, else the app component it names.
 */
public class MenuActionHelper {

    /**
     * Returns false when the item names no target or its app can't be started (a toast then
     * names the item).
     */
    public static boolean launch(Context context, View view, String path, String packageName,
                                 String className, String label) {
        if (!TextUtils.isEmpty(path)) {
            Router.getInstance().build(path).navigate(context);
            return true;
        }
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent;
        if (TextUtils.isEmpty(className)) {
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        } else {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(new ComponentName(packageName, className));
        }
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException | SecurityException e) {
                // reported below
            }
        }
        ToastUtils.showShort(context, context.getString(R.string.shortcut_menu_app_missing, label));
        return false;
    }
}
