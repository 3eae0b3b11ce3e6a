package com.obvinor.mimikkoui.av;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import com.obvinor.mimikkoui.common.model.AppInfo;
import com.obvinor.mimikkoui.graphics.BitmapUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each app's icon and label once loaded from the package manager, so that the desktop
 * does not load them again for every cell.
 */
public class IconCache {
    private final PackageManager packageManager;
    private final Map<ComponentName, Entry> cache = new HashMap<>();

    private static class Entry {
        Bitmap icon;
        CharSequence label;
    }

    public IconCache(Context context) {
        packageManager = context.getPackageManager();
    }

    /**
     * Gives the app its icon and label, loading them for an app not cached yet. A label cache,
     * where given, is shared between callers that resolve the same activity several times.
     */
    public synchronized void cacheIcon(AppInfo appInfo, ResolveInfo info, Map<Object, CharSequence> labelCache) {
        ComponentName component = appInfo.getComponentName();
        Entry entry = cache.get(component);
        if (entry == null) {
            entry = new Entry();
            if (labelCache != null && labelCache.containsKey(info)) {
                entry.label = labelCache.get(info);
            } else {
                entry.label = info.loadLabel(packageManager);
                if (labelCache != null) {
                    labelCache.put(info, entry.label);
                }
            }
            entry.icon = BitmapUtils.drawableToBitmap(info.loadIcon(packageManager));
            cache.put(component, entry);
        }
        appInfo.setLabel(entry.label);
        appInfo.setIcon(entry.icon);
    }

    public synchronized void remove(ComponentName component) {
        cache.remove(component);
    }

    /** Drops every cached icon; they load again when next asked for. */
    public synchronized void flush() {
        cache.clear();
    }

    public synchronized void clear(Context context) {
        flush();
    }
}
