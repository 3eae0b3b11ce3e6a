/*
 * Base full-screen overlay panel for the launcher. It inflates the layout returned by layoutId,
 * binds views with ButterKnife, and subscribes to the application's event bus. fadeIn and fadeOut
 * animate it over 200 ms and switch the launcher's servant off and back on. A ModalBackEvent, or a
 * call to handleBack, closes the panel and restores the launcher's mode and content.
 */
package com.obvinor.mimikkoui.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.helper.AnimationHelper;
import com.obvinor.mimikkoui.common.event.ModalBackEvent;
import com.obvinor.mimikkoui.common.utils.ActivityUtils;
import com.obvinor.mimikkoui.launcher.Launcher;
import com.obvinor.mimikkoui.launcher.LauncherApplication;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LauncherModal extends RelativeLayout {
    protected boolean visible = true;
    protected Launcher launcher;
    protected LauncherApplication application;

    public LauncherModal(Context context) {
        this(context, null);
    }

    public LauncherModal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LauncherModal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be a Launcher; any other context makes this cast throw
        // ClassCastException.
        launcher = (Launcher) context;
        application = LauncherApplication.from(context);
        // layoutId is called during construction, before a subclass's own fields are initialised,
        // so an override must not depend on them.
        LayoutInflater.from(context).inflate(layoutId(), this, true);
        ButterKnife.bind(this);

        // Registered here so events reach the panel right after construction; onAttachedToWindow
        // re-registers it after a detach.
        application.getEventBus().register(this);

        setBackgroundColor(getResources().getColor(R.color.overlay));

        // 设置面板padding
        setPadding(0, ActivityUtils.getStatusBarHeight(context), 0, ActivityUtils.getNavigationBarHeight(context));
    }

    public void fadeIn() {
        // Showing an already visible panel does nothing. The servant is turned off before the fade
        // starts.
        if (getVisibility() != VISIBLE) {
            launcher.setServantActive(false);
            AnimationHelper.fadeIn(this, 200);
        }
    }

    public void handleBack() {
        fadeOut();

        // With mode 256 set, only mode 16 is removed and the delete-or-hide view is shown again.
        // Otherwise the mode is reset to 1. In both cases the launcher content is shown again.
        if (launcher.hasMode(256)) {
            launcher.removeMode(16);
            launcher.showDeleteOrHide();
        } else {
            launcher.setMode(1);
        }

        launcher.setContentVisible(true);
    }

    public void fadeOut() {
        if (getVisibility() == VISIBLE) {
            AnimationHelper.fadeOut(this, 200);
            // The delay matches the 200 ms fade, so the servant returns once the panel is gone.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    launcher.setServantActive(true);
                }
            }, 200);
        }
    }

    public int layoutId() {
        return 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check avoids registering twice after the constructor's registration, because
        // EventBus throws on a second registration of the same subscriber.
        if (!application.getEventBus().isRegistered(this)) {
            application.getEventBus().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops a removed panel from handling back events; the attach
        // handler restores the registration.
        application.getEventBus().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModalBackEvent(ModalBackEvent event) {
        // Only a visible panel reacts to back events, so hidden panels leave the launcher mode
        // alone.
        if (getVisibility() != VISIBLE) return;
        handleBack();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The flag tracks visibility changes of this view or any ancestor, since
        // onVisibilityChanged reports both.
        if (visibility == VISIBLE) {
            visible = true;
        } else {
            visible = false;
        }
    }
}
