/*
 * Attaches a debounced click listener to the help banner that calls HelpActivity.bannerClick, and
 * removes it in unbind. The root view defaults to the activity's decor view. No field on the
 * activity is assigned. The banner view is kept here only so unbind can clear its listener.
 */
package com.obvinor.mimikkoui.launcher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvinor.mimikkoui.R;

public class HelpActivity_ViewBinding implements Unbinder {
    private HelpActivity target;

    private View helpBannerView;

    @UiThread
    public HelpActivity_ViewBinding(HelpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HelpActivity_ViewBinding(HelpActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no help_banner. The quoted text names the target method in the
        // error message.
        view = Utils.findRequiredView(source, R.id.help_banner, "method 'bannerClick'");
        helpBannerView = view;
        // The debouncing listener drops clicks that follow another too quickly, so a double tap
        // calls bannerClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.bannerClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        helpBannerView.setOnClickListener(null);
        helpBannerView = null;
    }
}
