package com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.quickmenu;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvinor.common.utils.SettingsUtils;
import com.obvinor.mimikkoui.launcher3.customization.gesture.core.GestureController;
import com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.menubase.BaseMenuManager;
import com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.shortcut.ShortcutMenuAnimator;
import com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.shortcut.ShortcutMenuContainer;
import com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.shortcut.ShortcutMenuManager;

import def.DrawerController;
import def.GestureMenu;
import def.QuickMenuSettingFragment;

import java.util.Collection;
import java.util.Collections;

/**
 * The quick menu drawer of the launcher's bottom side: it shows the menu of the style chosen on
 * the quick menu settings page (the quick menu list, or the shortcut grid), and hides when an
 * entry has been launched. While it shows or hides, the gesture controller reports no swipes.
 */
public class QuickMenuDrawer implements DrawerController, GestureMenu, BaseMenuManager.MenuListener {

    public static final int SIDE = 2;

    private final FrameLayout contentView;
    private final int style;
    private final View menuView;
    private GestureController transitionController;
    private boolean showing;

    public QuickMenuDrawer(Context context) {
        contentView = new FrameLayout(context);
        style = SettingsUtils.get(context, QuickMenuSettingFragment.KEY_MENU_STYLE,
                QuickMenuSettingFragment.STYLE_QUICK_MENU);
        BaseMenuManager manager = style == QuickMenuSettingFragment.STYLE_SHORTCUT_MENU
                ? ShortcutMenuManager.create(false) : QuickMenuManager.create(false);
        manager.setMenuListener(this);
        menuView = manager.createMenuItem(contentView);
        contentView.addView(menuView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setQuickMenuTransitionController(GestureController controller) {
        transitionController = controller;
    }

    public int getStyle() {
        return style;
    }

    public View getMenuView() {
        return menuView;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        if (showing) {
            return;
        }
        showing = true;
        setTransitionRunning(true);
        if (menuView instanceof ShortcutMenuContainer) {
            ((ShortcutMenuContainer) menuView).animateShow(contentView.getHeight());
            contentView.postDelayed(() -> setTransitionRunning(false),
                    ShortcutMenuAnimator.SHOW_HIDE_DURATION_MS);
        } else {
            ((QuickMenuContainer) menuView).show(1, () -> setTransitionRunning(false));
        }
    }

    public void hide() {
        if (!showing) {
            return;
        }
        showing = false;
        setTransitionRunning(true);
        if (menuView instanceof ShortcutMenuContainer) {
            ((ShortcutMenuContainer) menuView).animateHide(contentView.getHeight());
            contentView.postDelayed(() -> setTransitionRunning(false),
                    ShortcutMenuAnimator.SHOW_HIDE_DURATION_MS);
        } else {
            ((QuickMenuContainer) menuView).hide(1, () -> {
                menuView.setVisibility(View.GONE);
                setTransitionRunning(false);
            });
        }
    }

    /** Back steps out of the menu's edit mode first, then hides the drawer. */
    public boolean onBackPressed() {
        boolean handled = menuView instanceof ShortcutMenuContainer
                ? ((ShortcutMenuContainer) menuView).onBackPressed()
                : ((QuickMenuContainer) menuView).onBackPressed();
        if (!handled && showing) {
            hide();
            return true;
        }
        return handled;
    }

    private void setTransitionRunning(boolean running) {
        if (transitionController != null) {
            transitionController.setTransitionRunning(running);
        }
    }

    @Override
    public void onMenuItemLaunched(String id) {
        hide();
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public Collection<Integer> getSides() {
        return Collections.singletonList(SIDE);
    }

    /** Swipes are not tracked while the drawer is hidden. */
    @Override
    public boolean isDisabled() {
        return !showing;
    }

    /** While the menu is being edited, its own views keep every touch. */
    @Override
    public boolean intercepts(MotionEvent ev) {
        if (menuView instanceof ShortcutMenuContainer) {
            return !((ShortcutMenuContainer) menuView).isNormalMode();
        }
        return ((QuickMenuContainer) menuView).isEditing();
    }
}
