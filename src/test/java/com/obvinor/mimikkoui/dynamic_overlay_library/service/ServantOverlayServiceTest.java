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
    public void fingerCatchingTheSettlingPanelDragsItClosedOrOpenAsDrawer() {
        controller = Robolectric.buildService(ServantUIService.class).create().startCommand(0, 1);
        idle(1000);
        OverlaysController overlays = controller.get().overlaysController;
        SlidingLeftPanelLayout panel = panel(ShadowDialog.getLatestDialog());
        assertEquals(PanelState.OPEN_AS_LAYER, overlays.getPanelState());

        panel.closePanel(750);
        catchAndRelease(panel, 300, 10);
        assertEquals(PanelState.CLOSED, overlays.getPanelState());
        assertFalse(overlays.isRightVisible());

        panel.openPanel(750);
        catchAndRelease(panel, 10, 310);
        assertEquals(PanelState.OPEN_AS_DRAWER, overlays.getPanelState());
        assertTrue(overlays.isRightVisible());
    }

    /**
     * A finger touches the panel while it settles, drags it slowly and lets go.
     */
    private static void catchAndRelease(SlidingLeftPanelLayout panel, float from, float to) {
        long t = 0;
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 100, 0));
        assertEquals(SlidingLeftPanelLayout.DRAG_STATE_DRAG, panel.dragState);
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, to, 100, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, to, 100, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, to, 100, 0));
        idle(2000);
    }

    private static SlidingLeftPanelLayout panel(Dialog window) {
        return (SlidingLeftPanelLayout) ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
