/*
 * Lays drawer content views out full-size and routes touches either to a GestureController or to
 * the stock drawer behaviour. The choice depends on whether the host's current menu has side 2 or
 * 3. attach must run before any touch arrives, because both touch handlers dereference gestureHost
 * and gestureController. The controller reports recognised swipes through swipeCallback, which
 * opens a drawer or switches between drawers on gestureHost. attach should also come before
 * addGestureView, since the end margin is read there.
 */
package com.obvinor.mimikkoui.launcher3.customization.gesture.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.launcher3.R;
import com.obvinor.mimikkoui.launcher3.customization.CustomizationHost;
import com.obvinor.mimikkoui.launcher3.views.DrawerLayout;

import def.DisplayUtils;
import def.GestureHost;
import def.GestureMenu;
import def.GravityUtils;
import def.LogWrapper;
import def.SwipeListener;

public class GestureDrawerLayout extends DrawerLayout {

    /**
     * Pixel size of R.dimen.drawer_margin, read in attach; it stays 0 until then, so views added
     * earlier get no end margin.
     */
    private int endMargin;

    private GestureController gestureController;

    private GestureHost gestureHost;
    private DrawerListener drawerListener;

    public GestureDrawerLayout(@NonNull Context context) {
        super(context);
    }

    public GestureDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets drag tension and a 25dp overscroll, registers the listener, and builds the controller.
     * The controller is wired to swipeCallback and handed to the quick menu as its transition
     * controller, so swipes and quick-menu transitions share one controller.
     */
    public void attach(
            GestureHost gestureHost, DrawerListener provider,
            CustomizationHost customizationHost) {
        this.gestureHost = gestureHost;
        this.drawerListener = provider;
        setTension(1.3f);
        setOverScrollDistance(DisplayUtils.dip2px(getContext(), 25f));
        endMargin = getResources().getDimensionPixelSize(R.dimen.drawer_margin);
        addDrawerListener(provider);
        // These flags let the layout extend under the status and navigation bars while keeping the
        // reported insets stable.
        setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        gestureController = new GestureController(customizationHost);
        gestureController.setSwipeListener(swipeCallback);
        customizationHost.getQuickMenu().setQuickMenuTransitionController(gestureController);
    }

    public void addGestureView(View contentView, int gravity) {
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        lp.gravity = GravityUtils.toGravity(gravity);
        lp.setMarginEnd(endMargin);
        addView(contentView, lp);
        // Asks for a new layout and redraw so the new child is measured and drawn without waiting
        // for another trigger.
        refresh();
    }

    private void refresh() {
        requestLayout();
        invalidate();
    }

    /**
     * The checks run in order. A locked host intercepts nothing, and a menu that claims the event
     * keeps it. When the menu has side 2 or 3, every remaining event is intercepted and fed to the
     * controller, so children get touches only through onTouchEvent below. Otherwise the stock
     * drawer logic decides, and an exception from it counts as no interception.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (gestureHost.isLocked()) {
            return false;
        }
        GestureMenu gestureMenu = gestureHost.getMenu();
        if (gestureMenu != null && gestureMenu.intercepts(ev)) {
            return false;
        }
        if (hasGestureMenu()) {
            gestureController.handleInterceptTouch(ev);
            return true;
        } else {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * On the gesture path the controller sees the event unless the menu is disabled, while the
     * menu's content view gets every event either way. Returning true keeps the rest of the
     * gesture coming here. The stock path logs any exception and reports the event as unhandled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (hasGestureMenu()) {
            GestureMenu gestureMenu = gestureHost.getMenu();
            if (!gestureMenu.isDisabled())
                gestureController.handleTouch(ev);
            gestureMenu.getContentView().dispatchTouchEvent(ev);
            return true;
        } else {
            try {
                return super.onTouchEvent(ev);
            } catch (Exception e) {
                LogWrapper.d("GestureDrawerLayout", "onTouchEvent e=" + e.getMessage());
            }
            return false;
        }
    }

    /**
     * With a drawer open, it switches to side 3 if the menu has it, else to side 2. With none
     * open, it opens side 2's drawer when the host has one. onSwipeDown is the same with the two
     * sides swapped.
     */
    private void onSwipeUp() {
        if (gestureHost.isOpen()) {
            final GestureMenu gestureMenu = gestureHost.getMenu();
            if (gestureMenu.getSides().contains(3)) {
                gestureHost.switchTo(gestureHost.getDrawer(3).getContentView(),
                        3);
            } else if (gestureMenu.getSides().contains(2)) {
                gestureHost.switchTo(gestureHost.getDrawer(2).getContentView(),
                        2);
            }
        } else {
            if (gestureHost.getDrawer(2) != null)
                gestureHost.open(gestureHost.getDrawer(2).getContentView(),
                        2);
        }
    }

    private void onSwipeDown() {
        if (gestureHost.isOpen()) {
            final GestureMenu gestureMenu = gestureHost.getMenu();
            if (gestureMenu.getSides().contains(2)) {
                gestureHost.switchTo(gestureHost.getDrawer(2).getContentView(),
                        2);
            } else if (gestureMenu.getSides().contains(3)) {
                gestureHost.switchTo(gestureHost.getDrawer(3).getContentView(),
                        3);
            }
        } else {
            if (gestureHost.getDrawer(3) != null)
                gestureHost.open(gestureHost.getDrawer(3).getContentView(), 3);
        }
    }

    /**
     * Maps the controller's swipe types to the two handlers, and reports the host's open state
     * back through isShowing.
     */
    private SwipeListener swipeCallback = new SwipeListener() {
        @Override
        public void onSwipe(int type) {
            // Any other type is ignored.
            switch (type) {
                case SwipeListener.SWIPE_UP:
                    onSwipeUp();
                    break;
                case SwipeListener.SWIPE_DOWN:
                    onSwipeDown();
                    break;
            }
        }

        @Override
        public boolean isShowing() {
            return gestureHost.isOpen();
        }
    };

    /**
     * True only when the host has a menu whose sides include 2 or 3; this picks the touch path in
     * both handlers.
     */
    private boolean hasGestureMenu() {
        GestureMenu gestureMenu = gestureHost.getMenu();
        if (gestureMenu == null) {
            return false;
        }
        return gestureMenu.getSides().contains(2) || gestureMenu.getSides()
                .contains(3);
    }
}
