package com.obvinor.mimikkoui.user;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvinor.mimikkoui.R;

/**
 * Binds the phone, code and password fields, the send and register buttons and the progress bar
 * into a UserSigninActivity and clears them on unbind.
 */
public class UserSigninActivityUnbinder<T extends UserSigninActivity> implements Unbinder {
    protected T target;

    public UserSigninActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.registerPassword = finder.findRequiredViewAsType(source, R.id.register_password, "field 'registerPassword'", EditText.class);
        target.registerPasswordChecked = finder.findRequiredViewAsType(source, R.id.user_signin_pwd_check, "field 'registerPasswordChecked'", EditText.class);
        target.registerChecked = finder.findRequiredViewAsType(source, R.id.register_checked, "field 'registerChecked'", TextView.class);
        target.registerPhone = finder.findRequiredViewAsType(source, R.id.register_phone, "field 'registerPhone'", EditText.class);
        target.userSigninCode = finder.findRequiredViewAsType(source, R.id.user_signin_code, "field 'userSigninCode'", EditText.class);
        target.userSigninSend = finder.findRequiredViewAsType(source, R.id.user_signin_code_send, "field 'userSigninSend'", TextView.class);
        target.progressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.layout = finder.findRequiredViewAsType(source, R.id.user_register, "field 'layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.registerPassword = null;
        target.registerPasswordChecked = null;
        target.registerChecked = null;
        target.registerPhone = null;
        target.userSigninCode = null;
        target.userSigninSend = null;
        target.progressBar = null;
        target.layout = null;
        this.target = null;
    }
}
