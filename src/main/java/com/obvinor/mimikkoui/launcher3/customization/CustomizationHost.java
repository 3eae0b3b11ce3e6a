package com.obvinor.mimikkoui.launcher3.customization;

import com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.quickmenu.QuickMenuDrawer;

/**
 * What the gesture drawer needs of the launcher's customization: its quick menu drawer.
 */
public interface CustomizationHost {

    QuickMenuDrawer getQuickMenu();
}
