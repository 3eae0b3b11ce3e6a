package com.obvinor.mimikkoui.user;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvinor.mimikkoui.R;

/**
 * Binds the account and password fields, the login button and the progress bar
 * into a BindQQActivity and clears them on unbind.
 */
public class BindQQActivityUnbinder<T extends BindQQActivity> implements Unbinder {
    protected T target;

    public BindQQActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.mail = finder.findRequiredViewAsType(source, R.id.mail, "field 'mail'", EditText.class);
        target.password = finder.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
        target.login = finder.findRequiredViewAsType(source, R.id.login, "field 'login'", TextView.class);
        target.progressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.layout = finder.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mail = null;
        target.password = null;
        target.login = null;
        target.progressBar = null;
        target.layout = null;
        this.target = null;
    }
}
