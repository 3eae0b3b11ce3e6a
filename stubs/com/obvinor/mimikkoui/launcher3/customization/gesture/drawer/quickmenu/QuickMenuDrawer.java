package com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.quickmenu;

import def.DrawerController;

/**
 * Placeholder of the project's quick menu drawer (written by part p05c), with just what
 * ObvinorLauncher needs; dropped at merge.
 */
public class QuickMenuDrawer implements DrawerController {
}
