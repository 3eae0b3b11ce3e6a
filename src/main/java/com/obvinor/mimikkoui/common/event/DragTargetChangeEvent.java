/*
 * Carries a RectF plus a fade flag. The one-argument constructor leaves fade at its false default,
 * and the two-argument form sets it explicitly.
 */
package com.obvinor.mimikkoui.common.event;

import android.graphics.RectF;

public class DragTargetChangeEvent {

    boolean fade = false;
    RectF rect;

    public DragTargetChangeEvent(RectF rect) {
        this.rect = rect;
    }


    public DragTargetChangeEvent(RectF rect, boolean fade) {
        this.rect = rect;
        this.fade = fade;
    }

    public RectF getRect() {
        return rect;
    }

    public boolean isFade() {
        return fade;
    }

    public void setFade(boolean fade) {
        this.fade = fade;
    }

    public void setRect(RectF rect) {
        this.rect = rect;
    }


}
