package com.obvinor.mimikkoui.launcher.view.safe;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import android.widget.EditText;
import android.widget.ImageView;
import com.obvinor.mimikkoui.R;

/**
 * Binds the views of a ChangePasswordDialog found in its layout, and clears them again on unbind.
 */
public class ChangePasswordDialogBinder<T extends ChangePasswordDialog> implements Unbinder {
    protected T target;

    public ChangePasswordDialogBinder(T target, Finder finder, Object source) {
        this.target = target;
        target.cancelButton = finder.findRequiredViewAsType(source, R.id.button_cancel, "field 'cancelButton'", ImageView.class);
        target.confirmButton = finder.findRequiredViewAsType(source, R.id.button_confirm, "field 'confirmButton'", ImageView.class);
        target.oldPassword = finder.findRequiredViewAsType(source, R.id.password_old, "field 'oldPassword'", EditText.class);
        target.newPassword = finder.findRequiredViewAsType(source, R.id.password_new, "field 'newPassword'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.cancelButton = null;
        target.confirmButton = null;
        target.oldPassword = null;
        target.newPassword = null;
        this.target = null;
    }
}
