package com.obvinor.mimikkoui.dynamic_overlay_library.service;

import android.app.Dialog;
import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.obvinor.common.overlay.OverlayConfig;
import com.obvinor.mimikkoui.dynamic_overlay_library.layout.OverlayControllerSlidingPanelLayout;
import com.obvinor.mimikkoui.dynamic_overlay_library.layout.PanelListener;
import com.obvinor.mimikkoui.dynamic_overlay_library.layout.PanelScroller;
import com.obvinor.mimikkoui.dynamic_overlay_library.util.PanelState;

/**
 * Shows an {@link OverlayService}'s view in a window over other apps, inside a sliding panel
 * that opens towards the right. The service opens it; a finger that touches it while it settles
 * takes it and drags it open (as a drawer) or closed. Keeps the panel's {@link PanelState} and
 * tells the service when the panel has opened or closed.
 */
public class OverlaysController implements PanelListener {

    /**
     * Milliseconds the panel takes to open when the service shows it.
     */
    private static final int OPEN_DURATION = 750;

    private final OverlayService service;
    private Dialog window;
    private OverlayControllerSlidingPanelLayout panel;
    private PanelState panelState = PanelState.CLOSED;
    private boolean dragged;

    public OverlaysController(OverlayService service) {
        this.service = service;
    }

    /**
     * Shows the overlay's window and opens its panel once the window is laid out. Showing it
     * again while it shows does nothing.
     */
    public void show() {
        if (window != null) {
            return;
        }
        OverlayConfig config = new OverlayConfig(service, service.getThemeResId(), false);
        panel = new OverlayControllerSlidingPanelLayout(config);
        panel.scroller = new PanelScroller(panel);
        panel.panelListener = this;
        panel.setContentView(service.getOverlayView(config));

        window = new Dialog(config, service.getDialogThemeResId());
        Window w = window.getWindow();
        w.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE);
        window.setContentView(panel, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final OverlayControllerSlidingPanelLayout shown = panel;
        shown.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (shown.getMeasuredWidth() > 0) {
                    shown.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    shown.openPanel(OPEN_DURATION);
                }
            }
        });
        window.show();
    }

    /**
     * Takes the overlay's window away.
     */
    public void dismiss() {
        if (window == null) {
            return;
        }
        panel.scroller.cancelSettle();
        window.dismiss();
        window = null;
        panelState = PanelState.CLOSED;
    }

    public PanelState getPanelState() {
        return panelState;
    }

    /**
     * Whether the overlay's panel, which opens towards the right, is open.
     */
    public boolean isRightVisible() {
        return panelState == PanelState.OPEN_AS_DRAWER || panelState == PanelState.OPEN_AS_LAYER;
    }

    @Override
    public void onDragStarted() {
        dragged = true;
        panelState = PanelState.DRAGGING;
    }

    @Override
    public void onPanelOpening() {
    }

    @Override
    public void onPanelOpened() {
        // Opened by a finger it is a drawer; opened by the service, a layer.
        panelState = dragged ? PanelState.OPEN_AS_DRAWER : PanelState.OPEN_AS_LAYER;
        dragged = false;
        service.onResume();
    }

    @Override
    public void onPanelClosing(boolean fromDrag) {
    }

    @Override
    public void onPanelClosed() {
        panelState = PanelState.CLOSED;
        dragged = false;
        service.onPause();
    }

    @Override
    public void onPanelSlide(float progress) {
    }
}
