package com.obvinor.mimikkoui.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * The launcher's short view animations: fades, sliding bars and panels, and 0..1 value animators
 * that drive a view's own drawing.
 */
public class AnimationHelper {

    public static void fadeIn(final View view, long duration) {
        view.animate().cancel();
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(1f).setDuration(duration).setListener(null).start();
    }

    public static void fadeOut(final View view, long duration) {
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
            }
        }).start();
    }

    /** Fades in while growing from 80% to full size. */
    public static void show(View view, long duration) {
        view.setScaleX(0.8f);
        view.setScaleY(0.8f);
        fadeIn(view, duration);
        view.animate().scaleX(1f).scaleY(1f).setDuration(duration).start();
    }

    /** Fades out while shrinking to 80%. */
    public static void hide(View view, long duration) {
        fadeOut(view, duration);
        view.animate().scaleX(0.8f).scaleY(0.8f).setDuration(duration).start();
    }

    /** Slides a top bar down into place. */
    public static void showBar(View view, long duration) {
        view.setTranslationY(-view.getHeight());
        fadeIn(view, duration);
        view.animate().translationY(0).setDuration(duration).start();
    }

    /** Slides a top bar up out of sight. */
    public static void hideBar(View view, long duration) {
        fadeOut(view, duration);
        view.animate().translationY(-view.getHeight()).setDuration(duration).start();
    }

    /** Slides a bottom panel up into place. */
    public static void showPanel(View view, long duration) {
        view.setTranslationY(view.getHeight());
        fadeIn(view, duration);
        view.animate().translationY(0).setDuration(duration).start();
    }

    /** Slides a bottom panel down out of sight. */
    public static void hidePanel(View view, long duration) {
        fadeOut(view, duration);
        view.animate().translationY(view.getHeight()).setDuration(duration).start();
    }

    /** A short press feedback: the view dips to 90% and springs back. */
    public static void animate(final View view, long duration) {
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(duration / 2).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().scaleX(1f).scaleY(1f).setDuration(duration / 2).start();
            }
        }).start();
    }

    /** Starts a 0..1 animator over the duration; the view redraws on each step. */
    public static ValueAnimator animate(final View view, long duration, ValueAnimator.AnimatorUpdateListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(listener);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.invalidate();
            }
        });
        animator.start();
        return animator;
    }

    public static ValueAnimator animateWithListener(View view, long duration,
                                                    ValueAnimator.AnimatorUpdateListener updateListener,
                                                    Animator.AnimatorListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(updateListener);
        animator.addListener(listener);
        animator.start();
        return animator;
    }

    public static ValueAnimator startValueAnimator(View view, long duration, ValueAnimator.AnimatorUpdateListener listener) {
        return animate(view, duration, listener);
    }
}
