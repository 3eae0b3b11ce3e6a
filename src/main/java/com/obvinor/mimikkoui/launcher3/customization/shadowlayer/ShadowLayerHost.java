package com.obvinor.mimikkoui.launcher3.customization.shadowlayer;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * A view with a shadow background that the {@link ShadowLayerManager} fades through a
 * {@link ShadowLayerListener}.
 */
public interface ShadowLayerHost {

    void init();

    void initBackground();

    void resetBackgroundAlpha();

    /** The drawable whose alpha is the shadow's strength. */
    ColorDrawable getAnimationDrawable();

    View getAnimationView();

    void onPreInit();

    void onPostInit();

    void onStateChanged(String state);

    void onFinish();
}
