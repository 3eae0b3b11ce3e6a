package com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.shortcut;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The shortcut menu's animations: showing and hiding the menu over its mask, and sliding the
 * replace pool in and out.
 */
public class ShortcutMenuAnimator {

    public static final long SHOW_HIDE_DURATION_MS = 300;
    static final long POOL_DURATION_MS = 250;

    /**
     * The mask fades in (or out) while the menu rises from (or sinks to) the given y location;
     * the end action runs when the animation ends or is cancelled. Not started.
     */
    public static Animator createShowAnimator(int location, boolean show, View mask, View menu,
                                              Runnable end) {
        float offset = Math.max(0, location - menu.getTop());
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(mask, View.ALPHA, show ? 0f : 1f, show ? 1f : 0f),
                ObjectAnimator.ofFloat(menu, View.ALPHA, show ? 0f : 1f, show ? 1f : 0f),
                ObjectAnimator.ofFloat(menu, View.TRANSLATION_Y, show ? offset : 0f, show ? 0f : offset));
        set.setDuration(SHOW_HIDE_DURATION_MS);
        addEndAction(set, end);
        return set;
    }

    /**
     * Slides the pool up from the bottom (or back down, then hides it) while the menu and the
     * edit tip fade; started here.
     */
    public static Animator createPoolAnimator(boolean show, View menu, View tip, View poolParent,
                                              Runnable end) {
        if (show) {
            poolParent.setVisibility(View.VISIBLE);
        }
        float height = poolParent.getHeight();
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(poolParent, View.TRANSLATION_Y, show ? height : 0f, show ? 0f : height),
                ObjectAnimator.ofFloat(poolParent, View.ALPHA, show ? 0f : 1f, show ? 1f : 0f),
                ObjectAnimator.ofFloat(tip, View.ALPHA, show ? 1f : 0f, show ? 0f : 1f),
                ObjectAnimator.ofFloat(menu, View.ALPHA, show ? 1f : 0.5f, show ? 0.5f : 1f));
        set.setDuration(POOL_DURATION_MS);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!show) {
                    poolParent.setVisibility(View.GONE);
                }
            }
        });
        addEndAction(set, end);
        set.start();
        return set;
    }

    static void addEndAction(Animator animator, Runnable end) {
        if (end == null) {
            return;
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                end.run();
            }
        });
    }
}
