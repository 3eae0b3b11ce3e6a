package com.obvinor.mimikkoui.launcher.view.safe;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.obvinor.mimikkoui.R;

/**
 * Binds the views of a PasswordModal found in its layout, and clears them again on unbind.
 */
public class PasswordModalBinder<T extends PasswordModal> implements Unbinder {
    protected T target;

    public PasswordModalBinder(T target, Finder finder, Object source) {
        this.target = target;
        target.mKeypad = finder.findRequiredViewAsType(source, R.id.keypad, "field 'mKeypad'", GridLayout.class);
        target.mNumberInput = finder.findRequiredViewAsType(source, R.id.number_input, "field 'mNumberInput'", LinearLayout.class);
        target.changePassword = finder.findRequiredViewAsType(source, R.id.change_password, "field 'changePassword'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mKeypad = null;
        target.mNumberInput = null;
        target.changePassword = null;
        this.target = null;
    }
}
