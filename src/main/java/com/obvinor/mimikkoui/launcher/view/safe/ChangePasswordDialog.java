/*
 * A dialog content view for replacing the stored password: it inflates its own layout, binds two
 * buttons and two text fields with ButterKnife and handles both clicks itself. The enclosing
 * Dialog is handed in through setDialog, and dismiss does nothing until then. Confirm writes the
 * new entry under the safe_password preference only when both entries have at least six characters
 * and the old one equals the stored value.
 */
package com.obvinor.mimikkoui.launcher.view.safe;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.common.utils.PreferenceUtils;
import com.obvinor.mimikkoui.common.widget.DialogAware;

/**
 * 修改密码对话框
 */

public class ChangePasswordDialog extends RelativeLayout implements View.OnClickListener, DialogAware {
    @BindView(R.id.button_cancel)
    ImageView cancelButton;
    @BindView(R.id.button_confirm)
    ImageView confirmButton;
    @BindView(R.id.password_old)
    EditText oldPassword;
    @BindView(R.id.password_new)
    EditText newPassword;
    /**
     * Set by setDialog; while null, dismiss is a no-op.
     */
    private Dialog dialog;
    private Context mContext;
    private String oldPasswordText;
    private String newPasswordText;

    public ChangePasswordDialog(Context context) {
        this(context, null);
    }

    public ChangePasswordDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChangePasswordDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;

        // attachToRoot true adds the children to this layout, and ButterKnife.bind needs them
        // there to find the bound views, so inflation must come first.
        LayoutInflater.from(context).inflate(R.layout.dialog_safe_changepassword_content, this, true);

        ButterKnife.bind(this);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_cancel:
                // Cancel closes, then clears both fields so they are empty if this view is shown
                // again.
                dismiss();
                oldPassword.setText("");
                newPassword.setText("");
                break;
            case R.id.button_confirm:
                //读取保存的密码
                String password = PreferenceUtils.get("safe_password");

                oldPasswordText = oldPassword.getText().toString();
                newPasswordText = newPassword.getText().toString();
                //判断空
                if (oldPasswordText != null && newPasswordText != null) {
                    // Length is checked before the comparison, so a short old password reports the
                    // length error rather than a mismatch; break leaves the switch with the dialog
                    // still open.
                    if (oldPasswordText.length() < 6 || newPasswordText.length() < 6) {
                        Toast.makeText(mContext, R.string.password_count_err, Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // Calling equals on the entered text means a missing stored value (null) never
                    // matches.
                    if (oldPasswordText.equals(password)) {
                        //保存新密码
                        PreferenceUtils.set("safe_password", newPasswordText);
                        dismiss();
                    } else {
                        Toast.makeText(mContext, R.string.password_old_err, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, R.string.password_null_err, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }
}
