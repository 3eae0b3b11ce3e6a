/*
 * Supplies item views and selection styling for the quick menu provider interface. Type 1 gets its
 * item view from a ShortcutMenuManager and any other type from a QuickMenuManager, each created
 * with true. Selection toggles the app label on ShortcutMenuContainer views only; other views are
 * left unchanged.
 */
package com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.menubase;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.quickmenu.QuickMenuManager;
import com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.shortcut.ShortcutMenuContainer;
import com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.shortcut.ShortcutMenuManager;
import com.obvinor.mimikkoui.providers.IQuickMenuProvider;

public class QuickMenuProviderImpl implements IQuickMenuProvider {
    @Override
    public View createMenuItem(@NonNull ViewGroup parent, int type) {
        // A fresh manager is created on every call and used only to build this one item.
        return (type == 1 ? ShortcutMenuManager
                .create(true) : QuickMenuManager
                .create(true))
                .createMenuItem(parent);
    }

    @Override
    public void setItemSelected(@NonNull View view, boolean selected) {
        if (view instanceof ShortcutMenuContainer) {
            ((ShortcutMenuContainer) view).setIsShowAppLabel(selected);
        }
    }

}
