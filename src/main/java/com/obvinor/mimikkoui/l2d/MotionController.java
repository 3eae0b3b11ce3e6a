package com.obvinor.mimikkoui.l2d;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obvinor.mimikkoui.notify.NotifyService;
import com.obvinor.mimikkoui.notify.bean.NotifyActBean;

/**
 * Plain stand-in for the Live2D character engine's controller (the engine is not in the tree):
 * it keeps the state the launcher and the notify service set (model, running, silent, touch,
 * locked, the act being performed) and gives a plain view where the character would be drawn.
 */
public class MotionController {
    public boolean isRunning = false;

    private NotifyService service;
    private View view;
    private String servantId;
    private String modelPath;
    private String[] texturePaths;
    private boolean silent = false;
    private boolean touchEnabled = true;
    private boolean locked = false;
    private NotifyActBean currentAct;

    public View createView(Context context, AttributeSet attrs) {
        view = new View(context, attrs);
        return view;
    }

    public void loadModel(String servantId, String modelPath, String[] texturePaths) {
        this.servantId = servantId;
        this.modelPath = modelPath;
        this.texturePaths = texturePaths;
    }

    public void onResume(Context context) {
        isRunning = true;
    }

    public void onPause() {
        isRunning = false;
    }

    public void resetPosition() {
        if (view != null) {
            view.setTranslationX(0);
            view.setTranslationY(0);
        }
    }

    public void setService(NotifyService service) {
        this.service = service;
    }

    public void performAct(NotifyActBean act) {
        currentAct = act;
    }

    public void endNotify(Context context) {
        currentAct = null;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getServantId() {
        return servantId;
    }

    public String getModelPath() {
        return modelPath;
    }

    public boolean isSilent() {
        return silent;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public NotifyActBean getCurrentAct() {
        return currentAct;
    }
}
