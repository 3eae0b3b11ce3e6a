package com.obvinor.mimikkoui.launcher3.customization.shadowlayer;

/**
 * Passes the shadow layer's changes on to one host: its state, its strength (0..1 as the
 * background's alpha) and the end of a fade.
 */
public class ShadowLayerListener {

    private final ShadowLayerHost host;

    public ShadowLayerListener(ShadowLayerHost host) {
        this.host = host;
    }

    public void onStateChanged(String state) {
        host.onStateChanged(state);
    }

    public void onProgress(float progress) {
        float clamped = Math.max(0f, Math.min(1f, progress));
        host.getAnimationDrawable().setAlpha(Math.round(clamped * 255));
        host.getAnimationView().invalidate();
    }

    public void onFinish() {
        host.onFinish();
    }
}
