/*
 * Points AboutActivity's two view fields at views found under a given root view, and sets them
 * back to null in unbind. The one-argument constructor uses the window's decor view as that root.
 * unbind may run only once, because a second call finds target already null and throws
 * IllegalStateException.
 */
package com.obvinor.mimikkoui.launcher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvinor.mimikkoui.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        // Throws if either id is missing or the view has another type. The quoted field name goes
        // into the error message.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        target.progressAbout = Utils.findRequiredViewAsType(source, R.id.progress_about, "field 'progressAbout'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields lets a repeated unbind detect that the bindings are
        // already gone.
        this.target = null;

        target.webView = null;
        target.progressAbout = null;
    }
}
