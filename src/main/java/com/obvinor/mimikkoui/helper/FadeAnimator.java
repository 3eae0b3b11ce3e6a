package com.obvinor.mimikkoui.helper;

import android.animation.ValueAnimator;

/**
 * A value animator between two values that can turn round at any point: fading in runs towards
 * the end value, fading out back towards the start, each for the share of the duration that is
 * left of the way.
 */
public class FadeAnimator {
    private final long duration;
    private final float from;
    private final float to;
    private final ValueAnimator animator;
    private float current;

    public FadeAnimator(long duration, float from, float to) {
        this.duration = duration;
        this.from = from;
        this.to = to;
        this.current = from;
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                current = (Float) animation.getAnimatedValue();
            }
        });
    }

    public ValueAnimator getAnimator() {
        return animator;
    }

    public void fadeIn() {
        animateTo(to);
    }

    public void fadeOut() {
        animateTo(from);
    }

    private void animateTo(float target) {
        animator.cancel();
        float range = Math.abs(to - from);
        float remaining = range == 0 ? 0 : Math.abs(target - current) / range;
        animator.setFloatValues(current, target);
        animator.setDuration((long) (duration * remaining));
        animator.start();
    }
}
