package com.obvinor.common.servant;

import android.content.Context;
import android.view.View;

import def.ServantViewController;

/**
 * The servant's view for an overlay host, over the project's {@link ServantViewController}
 * (the Live2D engine is absent, see there): the view, its life cycle, and whether it shows.
 */
public class ServantViewPresenter {

    private final ServantViewController controller;

    public ServantViewPresenter(Context context) {
        controller = new ServantViewController(context);
    }

    public View getView() {
        return controller.getView();
    }

    public void onResume() {
        controller.onResume();
    }

    public void onPause() {
        controller.onPause();
    }

    /**
     * Shows or hides the servant as {@code visible} says; it runs only while it shows and its
     * overlay (the right one) is open, else it is paused.
     */
    public void updateVisibility(Boolean visible, boolean rightVisible) {
        controller.handleViewEvent(visible);
        if (Boolean.TRUE.equals(visible) && rightVisible) {
            controller.onResume();
        } else {
            controller.onPause();
        }
    }

    public void destroy() {
        controller.release();
    }
}
