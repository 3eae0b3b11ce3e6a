package com.obvinor.mimikkoui.user;

import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvinor.mimikkoui.R;

/**
 * Binds the password fields, the confirm button and the progress bar into a
 * ChangePasswordActivity and clears them on unbind.
 */
public class ChangePasswordActivityUnbinder<T extends ChangePasswordActivity> implements Unbinder {
    protected T target;

    public ChangePasswordActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.oldPassword = finder.findRequiredViewAsType(source, R.id.old_password, "field 'oldPassword'", EditText.class);
        target.newPassword = finder.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", EditText.class);
        target.passwordRepeat = finder.findRequiredViewAsType(source, R.id.password_repeat, "field 'passwordRepeat'", EditText.class);
        target.changeChecked = finder.findRequiredViewAsType(source, R.id.change_checked, "field 'changeChecked'", TextView.class);
        target.progressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.oldPassword = null;
        target.newPassword = null;
        target.passwordRepeat = null;
        target.changeChecked = null;
        target.progressBar = null;
        this.target = null;
    }
}
