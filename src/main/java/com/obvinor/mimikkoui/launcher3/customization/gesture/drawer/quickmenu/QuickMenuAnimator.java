package com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.quickmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The quick menu's show and hide: the mask fades while the list slides in from (or out to) the
 * right. Quick repeated opens (a higher click count) run faster. Not started here.
 */
public class QuickMenuAnimator {

    static final long DURATION_MS = 300;
    static final long MIN_DURATION_MS = 100;

    public static Animator createAnimator(int clickCount, boolean show, View mask, View list,
                                          Runnable end) {
        float width = list.getWidth();
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(mask, View.ALPHA, show ? 0f : 1f, show ? 1f : 0f),
                ObjectAnimator.ofFloat(list, View.TRANSLATION_X, show ? width : 0f, show ? 0f : width));
        set.setDuration(duration(clickCount));
        if (end != null) {
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    end.run();
                }
            });
        }
        return set;
    }

    static long duration(int clickCount) {
        return Math.max(MIN_DURATION_MS, DURATION_MS / Math.max(1, clickCount));
    }
}
