/*
 * A dialog content view for choosing the password: it inflates its own layout, binds the buttons
 * and two entry fields with ButterKnife and handles both clicks. Confirm stores the entry under
 * the safe_password preference, then dismisses, only when both fields are non-empty, each has at
 * least six characters and they are identical; each failure shows a toast and leaves the dialog
 * open. The Dialog arrives through setDialog, and dismiss does nothing before that.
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
 * 设置密码
 */

public class SettingPasswordDialog extends RelativeLayout implements View.OnClickListener, DialogAware {
    @BindView(R.id.button_cancel)
    ImageView cancelButton;
    @BindView(R.id.button_confirm)
    ImageView confirmButton;
    @BindView(R.id.password_original)
    EditText password;
    @BindView(R.id.password_check)
    EditText checkPassword;
    /**
     * Texts read at the last confirm; they keep their values after the click.
     */
    String passwordText;
    String checkPasswordText;
    private Dialog dialog;
    private Context mContext;

    public SettingPasswordDialog(Context context) {
        this(context, null);
    }

    public SettingPasswordDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingPasswordDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;

        // Must precede ButterKnife.bind, since the bound views come from this inflated layout.
        LayoutInflater.from(context).inflate(R.layout.dialog_safe_setpassword_content, this, true);

        ButterKnife.bind(this);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_cancel:
                // Cancel closes, then clears both fields so they are empty if this view is shown
                // again.
                dismiss();
                password.setText("");
                checkPassword.setText("");
                break;
            case R.id.button_confirm:
                //读取输入的密码
                passwordText = password.getText().toString();
                // Emptiness is checked before length, so "" and "abc" give the empty-field message
                // while "abc" and "abcdef" give the length one.
                checkPasswordText = checkPassword.getText().toString();

                //是否为空
                if (!"".equals(passwordText) && !"".equals(checkPasswordText)) {
                    //是否长度符合要求
                    if (passwordText.length() < 6 || checkPasswordText.length() < 6) {
                        Toast.makeText(mContext, R.string.password_count_err, Toast.LENGTH_SHORT).show();
                        break;
                    }

                    //密码和确认密码是否一致
                    if (checkPasswordText.equals(passwordText)){
                        // Only an exact pair is saved, replacing any earlier value without
                        // checking it.
                        PreferenceUtils.set("safe_password", passwordText);
                        dismiss();
                    }else {
                        Toast.makeText(mContext, R.string.password_repeat_err, Toast.LENGTH_SHORT).show();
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

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }
}
