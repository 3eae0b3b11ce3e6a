package com.obvinor.mimikkoui.common.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;

import com.obvinor.mimikkoui.launcher.view.LauncherModal;

/**
 * The launcher's screen transitions: a tapped entry pops before the screen it opens is started, and
 * a modal opens growing out of the view that was tapped.
 */
public class ModalTransition {

    public interface AnimationEndListener {
        void onAnimationEnd();
    }

    /** A pop of the tapped view; the listener runs when it ends. */
    public static ClickTransition forClick(Activity activity, View view) {
        return new ClickTransition(view);
    }

    public static ModalShow forModal(LauncherModal modal) {
        return new ModalShow(modal);
    }

    public static class ClickTransition {
        private final View view;

        ClickTransition(View view) {
            this.view = view;
        }

        public void start(final AnimationEndListener listener) {
            view.animate().cancel();
            view.setScaleX(0.9f);
            view.setScaleY(0.9f);
            view.animate().scaleX(1f).scaleY(1f).setDuration(150).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.animate().setListener(null);
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                }
            }).start();
        }
    }

    public static class ModalShow {
        private final LauncherModal modal;
        private View from;

        ModalShow(LauncherModal modal) {
            this.modal = modal;
        }

        public ModalShow fromView(View view) {
            this.from = view;
            return this;
        }

        /** Fades the modal in, growing from the centre of the view it opens from. */
        public void show() {
            if (from != null) {
                int[] fromPos = ViewCapture.getLocation(from);
                int[] modalPos = ViewCapture.getLocation(modal);
                modal.setPivotX(fromPos[0] - modalPos[0] + from.getWidth() / 2f);
                modal.setPivotY(fromPos[1] - modalPos[1] + from.getHeight() / 2f);
                modal.setScaleX(0.5f);
                modal.setScaleY(0.5f);
                modal.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
            }
            modal.fadeIn();
        }
    }
}
