/*
 * Changes the account password. A tap on the confirm view reads the three fields and runs the
 * Saripaar validator. Its listener methods on this class either toast each error or call
 * submitPasswordChange, which sends the request through apiRequest. ChangeCallback closes the
 * screen when the reply is not null. Requests held by apiRequest are cancelled in onPause and
 * onDestroy.
 */
package com.obvinor.mimikkoui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.api.ApiCall;
import com.obvinor.mimikkoui.common.BasicActivity;
import com.obvinor.mimikkoui.common.model.UserInfo;
import com.obvinor.mimikkoui.common.network.ApiRequest;
import com.obvinor.mimikkoui.common.network.ApiTool;
import com.obvinor.mimikkoui.common.utils.CryptoUtils;
import com.obvinor.mimikkoui.common.widget.ObvinorActionBar;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.List;

public class ChangePasswordActivity extends BasicActivity implements
        ObvinorActionBar.ActionBarListener, Validator.ValidationListener {

    private ApiRequest apiRequest;
    private Validator validator;
    private String oldPasswordValue;
    private String newPasswordValue;
    private String repeatPasswordValue;

    @BindView(R.id.old_password)
    EditText oldPassword;

    /**
     * Saripaar enforces only a minimum length of 8 and its ALPHA_NUMERIC scheme here; the message
     * is what the user sees when the rule fails.
     */
    @Password(min = 8, scheme = Password.Scheme.ALPHA_NUMERIC,
            message = "密码必须为以字母开头的8到18位数字、字母或下划线所组成")
    @BindView(R.id.new_password)
    EditText newPassword;

    @ConfirmPassword(message = "啊咧，阁下不会忘了刚才输入的密码吧!")
    @BindView(R.id.password_repeat)
    EditText passwordRepeat;

    @BindView(R.id.change_checked)
    TextView changeChecked;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @Override
    public int layoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiRequest = ApiRequest.newInstance(this);
        // validate() reads the annotated views, which are already bound when the click listener
        // below fires.
        validator = new Validator(this);
        validator.setValidationListener(this);

        changeChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldPasswordValue = oldPassword.getText().toString();
                newPasswordValue = newPassword.getText().toString();
                repeatPasswordValue = passwordRepeat.getText().toString();
                validator.validate();
            }
        });
    }

    @Override
    public void onValidationSucceeded() {
        submitPasswordChange();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // One toast per failed rule, so several errors queue several toasts.
        for (ValidationError error : errors) {
            Toast.makeText(this, error.getCollatedErrorMessage(this),
                    Toast.LENGTH_SHORT).show();

        }
    }


    @Override
    protected void onPause() {
        if (apiRequest != null) {
            apiRequest.cancleAll();
        }

        super.onPause();

    }

    @Override
    protected void onDestroy() {
        if (apiRequest != null) {
            apiRequest.cancleAll();
        }
        super.onDestroy();
    }


    private void submitPasswordChange() {
        progressBar.setVisibility(View.VISIBLE);
        oldPasswordValue = oldPassword.getText().toString();
        newPasswordValue = newPassword.getText().toString();
        // The old password goes through CryptoUtils.encode, while the new one is sent exactly as
        // typed.
        ApiCall apiCall = ApiTool.getApiService(this)
                .setPassword(CryptoUtils.encode(oldPasswordValue, null), newPasswordValue);
        apiRequest.request(apiCall, "changepassword_request", new ChangeCallback(progressBar));
    }

    @Override
    public void onActionBarBackClicked(View v) {
        finish();
    }

    @Override
    public void onActionBarMenuClicked(View v) {

    }

    @Override
    public void onActionBarTitleClicked(View v) {

    }

    class ChangeCallback extends ApiRequest.SimpleCallback<UserInfo> {

        public ChangeCallback(ProgressBar progressBar) {
            super(progressBar);
        }

        @Override
        public void onSuccess(UserInfo result) {
            onChangeSuccess(result);
        }

        /**
         * Only a non-null user counts as success; a null reply leaves the screen open with no
         * message.
         */
        public void onChangeSuccess(UserInfo userInfo) {
            if (userInfo != null) {
                Toast.makeText(ChangePasswordActivity.this, "密码修改成功！！", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                return;
            }
        }


    }
}
