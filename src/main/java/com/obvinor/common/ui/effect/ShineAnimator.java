/*
 * A ValueAnimator that eases a float from 1 up to a maximum; the default constructor uses 1.5 over
 * 1500 ms after a 200 ms delay. startAnim starts it and does not read its arguments.
 */
package com.obvinor.common.ui.effect;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.view.animation.DecelerateInterpolator;

import com.obvinor.schedule.view.shineview.ShineView;

public class ShineAnimator extends ValueAnimator {
    float MAX_VALUE = 1.5f;
    long ANIM_DURATION = 1500;
    Canvas canvas;

    ShineAnimator() {
        setFloatValues(1f, MAX_VALUE);
        setDuration(ANIM_DURATION);
        setStartDelay(200);
        // A factor of 2 makes the value rise fast and then slow sharply near the maximum.
        setInterpolator(new DecelerateInterpolator(2f));
    }

    ShineAnimator(long duration, float maxVal, long delay) {
        setFloatValues(1f, maxVal);
        setDuration(duration);
        setStartDelay(delay);
        setInterpolator(new DecelerateInterpolator(2f));
    }

    public void startAnim(ShineView shineView, int iconCircleWidth, int iconCircleOffset) {
        start();
    }

    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

}
