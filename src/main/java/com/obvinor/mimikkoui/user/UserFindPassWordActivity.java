/*
 * Resets a password in one of two modes, chosen by the "identry" intent extra: by phone with an
 * SMS code, or by e-mail with a mailed code. The send button asks the server for a code, but only
 * while the application-wide countdown timer is idle, and then starts that countdown. Ticks come
 * back as UiHandler messages that relabel the button. The check button copies the four input
 * fields into fields of this class and runs Saripaar validation; onValidationSucceeded then calls
 * the reset for the current mode. Requests made through apiRequest are cancelled on pause and on
 * destroy.
 */
package com.obvinor.mimikkoui.user;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.api.ApiCall;
import com.obvinor.mimikkoui.http.Callback;
import com.obvinor.mimikkoui.http.HttpResponse;
import com.obvinor.mimikkoui.common.BasicActivity;
import com.obvinor.mimikkoui.common.bean.OldResetForm;
import com.obvinor.mimikkoui.common.model.UserInfo;
import com.obvinor.mimikkoui.common.network.ApiRequest;
import com.obvinor.mimikkoui.common.network.ApiTool;
import com.obvinor.mimikkoui.common.utils.PhoneValidator;
import com.obvinor.mimikkoui.common.utils.WeakActivityHandler;
import com.obvinor.mimikkoui.common.widget.ObvinorActionBar;
import com.obvinor.mimikkoui.launcher.LauncherApplication;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.List;

public class UserFindPassWordActivity extends BasicActivity implements ObvinorActionBar.ActionBarListener, Validator.ValidationListener {
    @Override
    public int layoutId() {
        return R.layout.activity_user_find_password;
    }

    @BindView(R.id.action_bar)
    ObvinorActionBar actionBar;
    private ApiRequest apiRequest;
    @BindView(R.id.check_code)
    EditText checkCode;
    @ConfirmPassword(message = "啊咧，阁下不会忘了刚才输入的密码吧!")
    @BindView(R.id.check_password)
    EditText checkPassword;
    /**
     * Code, password and confirmation are copied from the inputs by the check button before
     * validation runs.
     */
    private String code;
    private String confirmPassword;
    @BindView(R.id.find_check)
    TextView findcCheck;
    @BindView(R.id.find_phone)
    EditText findPhone;
    @BindView(R.id.find_send)
    TextView findSend;
    /**
     * Holds the countdown timer. It lives on the application, so a countdown keeps running after
     * this screen is closed and reopened.
     */
    private LauncherApplication application;
    private UiHandler handler;
    @BindView(R.id.linear_find)
    LinearLayout layout;
    /**
     * Needs at least 8 characters in the alphanumeric scheme, so a 7-character entry such as
     * "abc1234" is rejected.
     */
    @Password(message = "阁下密码格式不对哦！", min = 8, scheme = Password.Scheme.ALPHA_NUMERIC)
    @BindView(R.id.new_password)
    EditText newPassword;
    private String password;
    /**
     * Holds whatever was typed in the first field: a phone number in mode 2, an e-mail address in
     * mode 1.
     */
    private String phone;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    // 2: reset by phone, 1: reset by e-mail for the beta version
    private int resetMode;
    private Validator validator;

    /**
     * Delivers countdown ticks to the activity through its stored reference.
     */
    static class UiHandler extends WeakActivityHandler<UserFindPassWordActivity> {
        public UiHandler(UserFindPassWordActivity host) {
            super(host);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with what == 1 are handled, and only while the activity is still
            // referenced; arg1 carries the remaining seconds.
            if (this.reference != null && this.reference.get() != null && msg.what == 1) {
                this.reference.get().updateSendCountdown(msg.arg1);
            }
        }
    }

    /**
     * Sends a code for the current mode. While a countdown is running, taps are ignored.
     */
    class SendCodeClickListener implements View.OnClickListener {
        SendCodeClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (UserFindPassWordActivity.this.application.getTimerHolder().isIdle()) {
                UserFindPassWordActivity.this.phone = UserFindPassWordActivity.this.findPhone.getText().toString();
                if (UserFindPassWordActivity.this.resetMode == 2) {
                    // The phone must be non-empty and pass isValidPhone. If so, the request is
                    // sent and the countdown starts at once, whatever the server later answers;
                    // otherwise only a toast is shown.
                    if (!("".equals(UserFindPassWordActivity.this.phone) || UserFindPassWordActivity.this.phone.length() == 0 || !PhoneValidator.isValidPhone(UserFindPassWordActivity.this.phone))) {
                        UserFindPassWordActivity.this.findSend.setBackgroundColor(UserFindPassWordActivity.this.getResources().getColor(R.color.user_send));
                        UserFindPassWordActivity.this.sendSmsCode();
                        UserFindPassWordActivity.this.application.getTimerHolder().startCountdown(UserFindPassWordActivity.this.handler);
                    } else {
                        Toast.makeText(UserFindPassWordActivity.this, UserFindPassWordActivity.this.getString(R.string.error_blank_phone), Toast.LENGTH_SHORT).show();
                    }
                } else if (UserFindPassWordActivity.this.resetMode == 1) {
                    // Mode 1 reads the same field as an e-mail address and checks it with
                    // isValidEmail instead.
                    if (!("".equals(UserFindPassWordActivity.this.phone) || UserFindPassWordActivity.this.phone.length() == 0 || !PhoneValidator.isValidEmail(UserFindPassWordActivity.this.phone))) {
                        UserFindPassWordActivity.this.findSend.setBackgroundColor(UserFindPassWordActivity.this.getResources().getColor(R.color.user_send));
                        UserFindPassWordActivity.this.sendEmailCode();
                        UserFindPassWordActivity.this.application.getTimerHolder().startCountdown(UserFindPassWordActivity.this.handler);
                    } else {
                        Toast.makeText(UserFindPassWordActivity.this, UserFindPassWordActivity.this.getString(R.string.error_invalid_email), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    class SmsVerifyCallback extends ApiRequest.SimpleCallback {
        SmsVerifyCallback() {
        }

        @Override
        public void onSuccess(Object data) {
            onSmsSent((Void) data);
        }

        /**
         * Only confirms the send with a toast; the response carries no data.
         */
        public void onSmsSent(Void result) {
            Toast.makeText(UserFindPassWordActivity.this, "短信已发送", Toast.LENGTH_SHORT).show();
        }
    }

    class ResetPasswordCallback extends ApiRequest.SimpleCallback {
        /**
         * The progress bar is handed to the base callback.
         */
        public ResetPasswordCallback(ProgressBar progressBar) {
            super(progressBar);
        }

        @Override
        public void onSuccess(Object data) {
            showResetSuccess((UserInfo) data);
        }

        /**
         * A null user leaves the screen open. Otherwise the returned userid is shown in a toast
         * and the screen closes.
         */
        public void showResetSuccess(UserInfo user) {
            if (user != null) {
                Toast.makeText(UserFindPassWordActivity.this, "重设密码成功，" + user.getUserid(), Toast.LENGTH_SHORT).show();
                UserFindPassWordActivity.this.finish();
            }
        }
    }

    public UserFindPassWordActivity() {
        // -1 means neither mode. It stays that way when the extra is missing, and then the send
        // and reset paths do nothing.
        this.resetMode = -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.apiRequest = ApiRequest.newInstance(this);
        this.validator = new Validator(this);
        this.validator.setValidationListener(this);
        this.application = LauncherApplication.from(this);
        this.handler = new UiHandler(this);
        this.resetMode = getIntent().getIntExtra("identry", -1);
        if (this.resetMode == 2) {
            this.actionBar.setTitle("密码找回");
        } else if (this.resetMode == 1) {
            this.actionBar.setTitle("体验版密码找回");
            this.findPhone.setHint("请输入邮箱");
        }
        // A countdown still running from an earlier visit is reattached to this screen's handler,
        // so the button shows the remaining seconds instead of allowing a new send.
        if (!this.application.getTimerHolder().isIdle()) {
            this.application.getTimerHolder().startCountdown(this.handler);
        }
        findSend.setOnClickListener(new SendCodeClickListener());
        this.findcCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserFindPassWordActivity.this.phone = UserFindPassWordActivity.this.findPhone.getText().toString();
                UserFindPassWordActivity.this.code = UserFindPassWordActivity.this.checkCode.getText().toString();
                UserFindPassWordActivity.this.password = UserFindPassWordActivity.this.newPassword.getText().toString();
                UserFindPassWordActivity.this.confirmPassword = UserFindPassWordActivity.this.checkPassword.getText().toString();
                UserFindPassWordActivity.this.validator.validate();
            }
        });
    }

    @Override
    public void onActionBarBackClicked(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (this.apiRequest != null) {
            this.apiRequest.cancleAll();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (this.apiRequest != null) {
            this.apiRequest.cancleAll();
        }
        super.onPause();
    }

    @Override
    public void onActionBarMenuClicked(View v) {
    }

    @Override
    public void onActionBarTitleClicked(View title) {
    }

    /**
     * A positive count shows the remaining seconds in grey, so 30 shows "30S…". Zero or less
     * restores the send label and its colour. Skipped when the view is not bound.
     */
    public void updateSendCountdown(int i) {
        if (this.findSend != null) {
            if (i > 0) {
                this.findSend.setText(i + "S后可再发送！");
                this.findSend.setBackgroundColor(Color.parseColor("#919191"));
                return;
            }
            this.findSend.setText("发送验证码");
            this.findSend.setBackgroundColor(Color.parseColor("#f7657c"));
        }
    }

    private void sendSmsCode() {
        // Reads the phone again from the input field instead of relying on the copy made by the
        // click listener.
        this.phone = this.findPhone.getText().toString();
        ApiCall<Void> call = ApiTool.getApiService(this).smsPasswordVerify(this.phone);
        this.apiRequest.request(call, "userfindpassword_verify_request", new SmsVerifyCallback());
    }

    /**
     * Uses the phone, code and password that the check button copied before validation.
     */
    private void resetPasswordByPhone2() {
        this.progressBar.setVisibility(View.VISIBLE);
        ApiCall<UserInfo> call = ApiTool.getApiService(this).resetPasswordByPhone(this.phone, this.code, this.password);
        this.apiRequest.request(call, "userfindpassword_request", new ResetPasswordCallback(this.progressBar));
    }

    @Override
    public void onValidationSucceeded() {
        // Any other mode ignores a successful validation.
        if (this.resetMode == 2) {
            resetPasswordByPhone2();
        } else if (this.resetMode == 1) {
            resetPasswordByEmail();
        }
    }

    private void resetPasswordByEmail() {
        this.progressBar.setVisibility(View.VISIBLE);
        // Enqueued directly rather than through apiRequest, so the pause and destroy cancellations
        // do not cover it.
        ApiTool.getApiService(this).oldfindPassword(this.phone, this.code, this.password).enqueue(new Callback<OldResetForm>() {
            @Override
            public void onResponse(ApiCall<OldResetForm> call, HttpResponse<OldResetForm> response) {
                OldResetForm passResetForm = response.body();
                if (passResetForm != null) {
                    // Success requires an error string exactly equal to ""; a null error, like a
                    // null body, counts as failure and hides the progress bar.
                    if ("".equals(passResetForm.getError())) {
                        Toast.makeText(UserFindPassWordActivity.this, "重设密码成功", Toast.LENGTH_SHORT).show();
                        UserFindPassWordActivity.this.finish();
                    } else {
                        UserFindPassWordActivity.this.progressBar.setVisibility(View.GONE);
                        Toast.makeText(UserFindPassWordActivity.this, "重设密码失败", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    UserFindPassWordActivity.this.progressBar.setVisibility(View.GONE);
                    Toast.makeText(UserFindPassWordActivity.this, "重设密码失败",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(ApiCall<OldResetForm> call, Throwable t) {
                t.printStackTrace();
                UserFindPassWordActivity.this.progressBar.setVisibility(View.GONE);
                Toast.makeText(UserFindPassWordActivity.this, "重设密码失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void sendEmailCode() {
        this.phone = this.findPhone.getText().toString();
        // Also enqueued directly. There is no progress bar, and a null body shows nothing.
        ApiTool.getApiService(this).oldverify(this.phone).enqueue(new Callback<OldResetForm>() {
            @Override
            public void onResponse(ApiCall<OldResetForm> call, HttpResponse<OldResetForm> response) {
                OldResetForm result = response.body();
                if (result != null) {
                    // An empty error means the mail was sent; any other error text is shown to the
                    // user as it is.
                    if ("".equals(result.getError())) {
                        Toast.makeText(UserFindPassWordActivity.this, "邮件已发送", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(UserFindPassWordActivity.this, result.getError(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(ApiCall<OldResetForm> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(UserFindPassWordActivity.this, "邮件发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Shows one toast per failed rule, so a short, unconfirmed password produces two in a row.
        for (ValidationError error : errors) {
            Toast.makeText(this, error.getCollatedErrorMessage(this), Toast.LENGTH_SHORT).show();
        }
    }
}
