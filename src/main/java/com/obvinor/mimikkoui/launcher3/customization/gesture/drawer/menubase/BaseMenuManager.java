package com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.menubase;

import android.view.View;
import android.view.ViewGroup;

/**
 * A menu of the quick menu drawer: it builds the menu's view, either for the drawer or as a
 * preview (as on the quick menu settings page), where nothing is launched.
 */
public abstract class BaseMenuManager {

    /** Told when an item of the menu has been launched, so the drawer can close. */
    public interface MenuListener {
        void onMenuItemLaunched(String id);
    }

    protected final boolean preview;
    private MenuListener menuListener;

    protected BaseMenuManager(boolean preview) {
        this.preview = preview;
    }

    public boolean isPreview() {
        return preview;
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    protected void notifyLaunched(String id) {
        if (menuListener != null) {
            menuListener.onMenuItemLaunched(id);
        }
    }

    public abstract View createMenuItem(ViewGroup parent);
}
