package com.obvinor.mimikkoui.launcher.view.safe;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import android.widget.EditText;
import android.widget.ImageView;
import com.obvinor.mimikkoui.R;

/**
 * Binds the views of a SettingPasswordDialog found in its layout, and clears them again on unbind.
 */
public class SettingPasswordDialogBinder<T extends SettingPasswordDialog> implements Unbinder {
    protected T target;

    public SettingPasswordDialogBinder(T target, Finder finder, Object source) {
        this.target = target;
        target.cancelButton = finder.findRequiredViewAsType(source, R.id.button_cancel, "field 'cancelButton'", ImageView.class);
        target.confirmButton = finder.findRequiredViewAsType(source, R.id.button_confirm, "field 'confirmButton'", ImageView.class);
        target.password = finder.findRequiredViewAsType(source, R.id.password_original, "field 'password'", EditText.class);
        target.checkPassword = finder.findRequiredViewAsType(source, R.id.password_check, "field 'checkPassword'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.cancelButton = null;
        target.confirmButton = null;
        target.password = null;
        target.checkPassword = null;
        this.target = null;
    }
}
