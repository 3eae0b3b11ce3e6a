package com.obvinor.mimikkoui.launchersettings;

import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvinor.mimikkoui.R;

/**
 * Binds the about page's progress bar and web view into an AboutActivity and clears them on
 * unbind.
 */
public class AboutActivityUnbinder<T extends AboutActivity> implements Unbinder {
    protected T target;

    public AboutActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.progressAbout = finder.findRequiredViewAsType(source, R.id.progress_about, "field 'progressAbout'", ProgressBar.class);
        target.webView = finder.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.progressAbout = null;
        target.webView = null;
        this.target = null;
    }
}
