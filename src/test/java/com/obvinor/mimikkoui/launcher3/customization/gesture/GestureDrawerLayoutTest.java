package com.obvinor.mimikkoui.launcher3.customization.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.mimikkoui.launcher3.customization.gesture.core.GestureDrawerLayout;
import com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.quickmenu.QuickMenuDrawer;

import def.GestureHost;
import def.GestureMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collection;

/**
 * The gesture drawer's side rule: a swipe up opens the bottom drawer (side 2) when none is open,
 * and from an open menu that also has side 3 it switches to side 3.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class GestureDrawerLayoutTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /** A host with one menu and a record of the last open or switch. */
    private static class Host implements GestureHost {
        GestureMenu menu;
        GestureMenu top;
        boolean open;
        String action;
        View view;
        int side = -1;

        @Override public boolean isLocked() { return false; }
        @Override public boolean isOpen() { return open; }
        @Override public GestureMenu getMenu() { return menu; }
        @Override public GestureMenu getDrawer(int side) { return side == 2 ? menu : side == 3 ? top : null; }
        @Override public void open(View contentView, int side) { action = "open"; view = contentView; this.side = side; }
        @Override public void switchTo(View contentView, int side) { action = "switch"; view = contentView; this.side = side; }
    }

    private static GestureMenu menu(View content, Integer... sides) {
        return new GestureMenu() {
            @Override public Collection<Integer> getSides() { return Arrays.asList(sides); }
            @Override public View getContentView() { return content; }
            @Override public boolean isDisabled() { return false; }
            @Override public boolean intercepts(MotionEvent ev) { return false; }
        };
    }

    private Host swipeUp(Host host) {
        QuickMenuDrawer quickMenu = new QuickMenuDrawer(context);
        GestureDrawerLayout layout = new GestureDrawerLayout(context);
        layout.attach(host, new android.support.v4.widget.DrawerLayout.SimpleDrawerListener() { }, () -> quickMenu);
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1000, 0);
        layout.onInterceptTouchEvent(down);
        layout.onTouchEvent(down);
        layout.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 700, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 400, 0));
        return host;
    }

    @Test
    public void aSwipeUpOpensTheBottomDrawer() {
        Host host = new Host();
        View bottom = new View(context);
        host.menu = menu(bottom, 2);
        swipeUp(host);
        assertEquals("open", host.action);
        assertEquals(2, host.side);
        assertSame(bottom, host.view);
    }

    @Test
    public void aSwipeUpFromAnOpenMenuWithTheTopSideSwitchesToIt() {
        Host host = new Host();
        View top = new View(context);
        host.open = true;
        host.menu = menu(new View(context), 2, 3);
        host.top = menu(top, 3);
        swipeUp(host);
        assertEquals("switch", host.action);
        assertEquals(3, host.side);
        assertSame(top, host.view);
    }
}
