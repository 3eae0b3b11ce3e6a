package com.obvinor.mimikkoui.launcher3.customization.shadowlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The shadow layers shown now: each registers its listener while attached, and every change of
 * the shadow goes to all of them.
 */
public class ShadowLayerManager {

    private static final ShadowLayerManager INSTANCE = new ShadowLayerManager();

    private final List<ShadowLayerListener> listeners = new ArrayList<>();

    public static ShadowLayerManager getInstance() {
        return INSTANCE;
    }

    public void addListener(ShadowLayerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ShadowLayerListener listener) {
        listeners.remove(listener);
    }

    public void notifyStateChanged(String state) {
        for (ShadowLayerListener listener : new ArrayList<>(listeners)) {
            listener.onStateChanged(state);
        }
    }

    public void notifyProgress(float progress) {
        for (ShadowLayerListener listener : new ArrayList<>(listeners)) {
            listener.onProgress(progress);
        }
    }

    public void notifyFinish() {
        for (ShadowLayerListener listener : new ArrayList<>(listeners)) {
            listener.onFinish();
        }
    }
}
