package com.obvinor.mimikkoui.dynamic_overlay_library.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.obvinor.common.utils.eventbus.RxBus;
import com.obvinor.mimikkoui.dynamic_overlay_library.layout.SlidingLeftPanelLayout;
import com.obvinor.mimikkoui.dynamic_overlay_library.util.PanelState;
import com.obvinor.servant.service.ServantUIService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ServantOverlayServiceTest {

    private ServiceController<ServantUIService> controller;

    @After
    public void tearDown() {
        RxBus.getInstance().unRegister(controller.get());
    }

    @Test
    public void startedServiceShowsTheServantInItsOpenedOverlay() {
        controller = Robolectric.buildService(ServantUIService.class).create().startCommand(0, 1);
        idle(1000);

        Dialog window = ShadowDialog.getLatestDialog();
        assertTrue(window.isShowing());
        View servant = panel(window).contentView;
        assertTrue(servant.isAttachedToWindow());
        assertEquals(0f, servant.getX(), 0f);
        assertEquals(panel(window).getWidth(), servant.getWidth());
        assertEquals(PanelState.OPEN_AS_LAYER, controller.get().overlaysController.getPanelState());

        RxBus.getInstance().post(196641, Boolean.FALSE);
        assertEquals(View.GONE, servant.getVisibility());
        RxBus.getInstance().post(196641, Boolean.TRUE);
        assertEquals(View.VISIBLE, servant.getVisibility());

        controller.destroy();
        assertFalse(window.isShowing());
    }

    @Test
    public void fingerCatchingTheOpeningPanelDragsItClosedOrOpenAsDrawer() {
        assertEquals(PanelState.CLOSED, catchWhileOpeningAndReleaseAt(10));
        controller.destroy();
        RxBus.getInstance().unRegister(controller.get());
        assertEquals(PanelState.OPEN_AS_DRAWER, catchWhileOpeningAndReleaseAt(300));
        assertTrue(controller.get().overlaysController.isRightVisible());
    }

    private PanelState catchWhileOpeningAndReleaseAt(float x) {
        controller = Robolectric.buildService(ServantUIService.class).create().startCommand(0, 1);
        idle(120);
        OverlaysController overlays = controller.get().overlaysController;
        SlidingLeftPanelLayout panel = panel(ShadowDialog.getLatestDialog());
        assertTrue(panel.translationX > 0 && panel.translationX < panel.getWidth() / 2);

        long t = 0;
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 100, 0));
        assertEquals(PanelState.DRAGGING, overlays.getPanelState());
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, 100, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, x, 100, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, x, 100, 0));
        idle(2000);
        return overlays.getPanelState();
    }

    private static SlidingLeftPanelLayout panel(Dialog window) {
        return (SlidingLeftPanelLayout) ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
