package com.obvinor.mimikkoui.user;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.common.widget.ObvinorActionBar;

/**
 * Binds the action bar, the account, code and password fields, the send and confirm buttons and the progress bar
 * into a UserFindPassWordActivity and clears them on unbind.
 */
public class UserFindPassWordActivityUnbinder<T extends UserFindPassWordActivity> implements Unbinder {
    protected T target;

    public UserFindPassWordActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.actionBar = finder.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", ObvinorActionBar.class);
        target.checkCode = finder.findRequiredViewAsType(source, R.id.check_code, "field 'checkCode'", EditText.class);
        target.checkPassword = finder.findRequiredViewAsType(source, R.id.check_password, "field 'checkPassword'", EditText.class);
        target.findcCheck = finder.findRequiredViewAsType(source, R.id.find_check, "field 'findcCheck'", TextView.class);
        target.findPhone = finder.findRequiredViewAsType(source, R.id.find_phone, "field 'findPhone'", EditText.class);
        target.findSend = finder.findRequiredViewAsType(source, R.id.find_send, "field 'findSend'", TextView.class);
        target.layout = finder.findRequiredViewAsType(source, R.id.linear_find, "field 'layout'", LinearLayout.class);
        target.newPassword = finder.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", EditText.class);
        target.progressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.actionBar = null;
        target.checkCode = null;
        target.checkPassword = null;
        target.findcCheck = null;
        target.findPhone = null;
        target.findSend = null;
        target.layout = null;
        target.newPassword = null;
        target.progressBar = null;
        this.target = null;
    }
}
