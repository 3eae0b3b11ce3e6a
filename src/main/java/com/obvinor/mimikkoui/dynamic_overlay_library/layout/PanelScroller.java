package com.obvinor.mimikkoui.dynamic_overlay_library.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Settles a sliding panel ({@link SlidingLeftPanelLayout} or {@link SlidingPanelTouchLayout}) at a
 * position over a given time, and tells the panel when it comes to rest open or closed.
 * {@link #finalX} is where the running (or last) settle ends; {@link #targetX} is the rest
 * position that {@link SlidingPanelTouchLayout} chooses (open or closed) before it settles there.
 */
public class PanelScroller {

    public int finalX;
    public int targetX;

    private final View panel;
    private final PanelXProperty property;
    private ObjectAnimator animator;

    public PanelScroller(View panel) {
        this.panel = panel;
        this.property = (PanelXProperty) (panel instanceof SlidingLeftPanelLayout
                ? SlidingLeftPanelLayout.panelXProperty : SlidingPanelTouchLayout.PANEL_X);
    }

    /**
     * Moves the panel from where it is to {@code x} in {@code duration} ms; at once when the
     * duration is not positive or the panel is already there.
     */
    public void startScroll(int x, int duration) {
        cancelSettle();
        finalX = x;
        int from = property.get(panel);
        if (duration <= 0 || from == x) {
            property.set(panel, x);
            onSettled();
            return;
        }
        final ObjectAnimator settle = ObjectAnimator.ofInt(panel, property, from, x);
        settle.setDuration(duration);
        settle.setInterpolator(new DecelerateInterpolator(1.5f));
        settle.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == settle) {
                    animator = null;
                    onSettled();
                }
            }
        });
        animator = settle;
        settle.start();
    }

    public boolean isFinished() {
        return animator == null;
    }

    /**
     * Stops a running settle where the panel is; it does not come to rest open or closed.
     */
    public void cancelSettle() {
        ObjectAnimator running = animator;
        animator = null;
        if (running != null) {
            running.cancel();
        }
    }

    public void stopScroll() {
        cancelSettle();
    }

    private void onSettled() {
        PanelListener listener;
        boolean opened;
        if (panel instanceof SlidingLeftPanelLayout) {
            SlidingLeftPanelLayout left = (SlidingLeftPanelLayout) panel;
            left.settling = false;
            listener = left.panelListener;
            // Open is the full width, closed is 0.
            opened = finalX > 0;
            if (opened) {
                left.onPanelOpened();
            }
        } else {
            SlidingPanelTouchLayout touch = (SlidingPanelTouchLayout) panel;
            touch.animating = false;
            listener = touch.panelListener;
            // Open is 0, closed is one screen to the left.
            opened = finalX == 0;
            if (opened) {
                touch.notifyPanelOpened();
            }
        }
        if (!opened && listener != null) {
            listener.onPanelClosed();
        }
    }
}
