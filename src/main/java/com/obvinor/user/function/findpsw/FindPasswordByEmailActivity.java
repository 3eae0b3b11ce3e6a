/*
 * Runs the reset-password-by-email screen. It checks the typed email, asks the server through
 * UserApi to mail a verification code, then submits email, code and new password. Both requests go
 * through ApiClient.request with callbacks built in initData, so initView and initData must run
 * before the clicks wired in initEvents can fire. While a request runs, the callbacks lock the
 * form, and enableRunnable, posted on handler, unlocks it 2000 ms later. The countingDown flag,
 * set by a 60-second CountDownTimer after a successful send, keeps the send button locked until
 * the countdown ends.
 */
package com.obvinor.user.function.findpsw;

import android.graphics.PorterDuff;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dd.processbutton.iml.ActionProcessButton;
import com.obvinor.common.network.ApiCallback;
import com.obvinor.common.network.ApiClient;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.MvpActivity;
import com.obvinor.user.R;
import com.obvinor.user.beans.models.UserEntity;

import def.BasePresenter;
import def.RegexUtils;
import def.Route;
import def.Router;
import def.StringUtils;
import def.UserApi;
import def.UserManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

/**
 * The phone screen's via-email button builds this same path, so the two screens can switch to each
 * other.
 */
@Route(path = "/user/findpassword/email")
public class FindPasswordByEmailActivity extends MvpActivity
        implements FindPasswordContract.AmwayArticle {

    @Override
    protected BasePresenter providePresenter() {
        // Delegates to createPresenter, so each call returns a new NewsSearchPresenter.
        return this.createPresenter();
    }

    /**
     * Stays null until initData runs, and both request methods dereference it.
     */
    private UserApi userService;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity.
     */
    private Handler handler = new Handler();
    /**
     * Posted 2000 ms after a failed code send or after any reset attempt. It re-enables every
     * input, not only what was locked, and the send button unless its countdown runs.
     */
    Runnable enableRunnable = this::onRetryDelay;                            //重试延时
    private Button sendCodeButton;                                                     //发送验证码按钮
    private ActionProcessButton confirmButton;                                                //确认按钮
    private Button viaPhoneButton;                                    //使用手机号
    EditText emailEdit;                                                                //邮箱
    EditText verifyCodeEdit;                                                           //验证码
    EditText passwordEdit;                                                             //密码
    private EditText confirmPasswordEdit;                                              //再次输入密码
    private ImageView emailIcon;
    private ImageView verifyCodeIcon;
    private ImageView passwordIcon;
    private ImageView confirmPasswordIcon;
    ApiCallback<Void> sendCodeCallback;                                                //发送验证码回调
    ApiCallback<UserEntity> resetCallback;                                //重置回调
    /**
     * Collects the disposables of both callbacks; onDestroy clears it and sets it to null.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Created lazily on the first successful send and reused for every later send.
     */
    private CountDownTimer countDownTimer;
    /**
     * True from countDown until the timer's onFinish; onRetryDelay reads it.
     */
    private boolean countingDown;

    private void onRetryDelay() {
        // setInputsEnabled(true) also turns the send button on, so the next line must follow it to
        // lock the button again while a countdown is still running.
        setInputsEnabled(true);
        setSendCodeEnabled(!countingDown);
    }

    protected NewsSearchPresenter createPresenter() {
        return new NewsSearchPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password_by_email;
    }

    @Override
    protected void onThemeColorChanged(int primaryColor, int secondaryColor, int tertiaryColor, int iconColor) {
        // The icons take iconColor and the buttons take primaryColor. SRC_ATOP keeps each
        // drawable's alpha shape and replaces its color. The views must already be bound by
        // initView.
        emailIcon.setColorFilter(iconColor);
        verifyCodeIcon.setColorFilter(iconColor);
        passwordIcon.setColorFilter(iconColor);
        confirmPasswordIcon.setColorFilter(iconColor);
        sendCodeButton.getBackground().setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
        confirmButton.getBackground().setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
        viaPhoneButton.setTextColor(primaryColor);
        viaPhoneButton.getBackground().setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void initView() {
        setToolbarBackEnabled(true);
        emailEdit = (EditText) findView(R.id.et_find_pswd_email);
        verifyCodeEdit = (EditText) findView(R.id.et_find_pswd_email_verify_code);
        passwordEdit = (EditText) findView(R.id.et_find_pswd_email_pswd);
        confirmPasswordEdit = (EditText) findView(R.id.et_find_pswd_email_confirm_pswd);
        sendCodeButton = (Button) findView(R.id.btn_find_pswd_email_send_code);
        confirmButton = (ActionProcessButton) findView(R.id.btn_find_pswd_email_confirm);
        viaPhoneButton = (Button) findView(R.id.btn_find_pwd_via_phone);
        emailIcon = (ImageView) findView(R.id.iv_find_pswd_email);
        verifyCodeIcon = (ImageView) findView(R.id.iv_find_pswd_email_verify_code);
        passwordIcon = (ImageView) findView(R.id.iv_find_pswd_email_pswd);
        confirmPasswordIcon = (ImageView) findView(R.id.iv_find_pswd_email_confirm_pswd);
    }

    @Override
    public void initData() {
        // The callbacks are built right after the service, so both exist before any click can
        // reach sendVerifyCode or resetPassword.
        userService = ApiClient.getRetrofit(this).create(UserApi.class);
        initSendCodeCallback();
        initResetCallback();
    }

    @Override
    public void initEvents() {
        clicks(sendCodeButton).subscribe(o ->
                sendVerifyCode());
        clicks(confirmButton).subscribe(o -> resetPassword());
        clicks(viaPhoneButton).subscribe(o ->
                Router.getInstance().build("/user/findpassword/phone").navigation(this));
    }

    private void sendVerifyCode() {
        String email = emailEdit.getText().toString().trim();
        // The trimmed email must be non-empty and pass RegexUtils.isEmail; otherwise only a toast
        // is shown and no request is made.
        if (TextUtils.isEmpty(email) || !RegexUtils.isEmail(email)) {
            showToast(StringUtils.getString(getContext(), R.string.msg_info_regex_wrong_email));
            return;
        }

        ApiClient.request(userService.sendEmailVerifyCode(email),
                sendCodeCallback);
    }

    private void resetPassword() {
        String email = emailEdit.getText().toString().trim();
        String verifyCode = verifyCodeEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String confirmPassword = confirmPasswordEdit.getText().toString().trim();
        // The checks run in order: any empty field, then email format, then password mismatch. The
        // first one that fails shows its toast and stops. Passwords are trimmed too, so outer
        // spaces are dropped before they are compared and sent.
        if (StringUtils.isEmpty(email) || StringUtils.isEmpty(verifyCode)
                || StringUtils.isEmpty(confirmPassword) || StringUtils.isEmpty(password)) {
            showToast(StringUtils.getString(getContext(), R.string.msg_empty));
            return;
        }
        if (!RegexUtils.isEmail(email)) {
            showToast(StringUtils.getString(getContext(), R.string.msg_info_regex_wrong_email));
            return;
        }
        if (!password.equals(confirmPassword)) {
            showToast("阁下,两次密码不一致~");
            return;
        }


        ApiClient.request(userService.resetPasswordByEmail(email, verifyCode, password),
                resetCallback);
    }

    private void initSendCodeCallback() {
        // onStart locks only the send button. A successful send starts the countdown, and
        // onFinished posts nothing then, so the button stays locked until the timer's onFinish. A
        // failed send reopens it after 2000 ms.
        sendCodeCallback = new ApiCallback<Void>(this) {
            @Override
            public void onStart() {
                // Added so that the clear in onDestroy disposes this request.
                compositeDisposable.add(getDisposable());
                setSendCodeEnabled(false);
            }

            @Override
            public void onSuccess(Void data) {
                showToast(StringUtils.getString(getContext(), R.string.send_verify_code_success));
                countDown();
            }

            @Override
            public void onFinished(boolean success) {
                if (!success) {
                    handler.postDelayed(enableRunnable, 2000);
                }
            }
        };
    }

    private void initResetCallback() {
        resetCallback = new ApiCallback<UserEntity>(this) {
            @Override
            public void onStart() {
                compositeDisposable.add(getDisposable());
                // Locks every field and both buttons, and sets confirm progress to 1, the
                // in-progress state.
                setInputsEnabled(false);
            }

            @Override
            public void onSuccess(UserEntity data) {
                // On ActionProcessButton, 100 shows the complete state, -1 the error state and 0
                // the normal state.
                confirmButton.setProgress(100);
                // A signed-in user is logged out and asked to log in again; otherwise a plain
                // success toast is shown.
                if (UserManager.getInstance().isLogin()) {
                    UserManager.getInstance().logout();
                    showToast(getString(R.string.login_again));
                } else {
                    showToast(getString(R.string.find_password_success));
                }
                // finish runs on the main thread about 1000 ms later, before the 2000 ms
                // enableRunnable. The removeCallbacks in onDestroy then drops that pending unlock.
                Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> finish());
            }

            @Override
            public void onError(Throwable e) {
                // The error state is set before the base class's error handling runs.
                confirmButton.setProgress(-1);
                super.onError(e);
            }

            @Override
            public void onFinished(boolean success) {
                // Posted after success and after failure alike, so a failed reset gets its form
                // back after 2000 ms.
                handler.postDelayed(enableRunnable, 2000);
            }
        };
    }

    public void setSendCodeEnabled(boolean enabled) {
        sendCodeButton.setEnabled(enabled);
    }

    public void setInputsEnabled(boolean enabled) {
        emailEdit.setEnabled(enabled);
        verifyCodeEdit.setEnabled(enabled);
        passwordEdit.setEnabled(enabled);
        confirmPasswordEdit.setEnabled(enabled);

        sendCodeButton.setEnabled(enabled);

        confirmButton.setEnabled(enabled);
        // Enabling resets the button from the complete or error state to normal (0); disabling
        // shows progress (1).
        confirmButton.setProgress(enabled ? 0 : 1);
    }

    @Override
    protected void onDestroy() {
        // Keeps a pending enableRunnable from touching the views after destroy.
        if (handler != null && enableRunnable != null) {
            handler.removeCallbacks(enableRunnable);
        }
        if (countDownTimer != null) {
            // Cancelling stops any later onTick or onFinish from updating the button.
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (compositeDisposable != null) {
            // Disposes every request still held before the reference is dropped.
            compositeDisposable.clear();
            compositeDisposable = null;
        }
        super.onDestroy();
    }

    private void countDown() {
        if (countDownTimer == null) {
            // 60000 ms in total with 1000 ms ticks. Each tick shows whole seconds left by integer
            // division, so 42700 ms shows 42. The same timer is reused, and calling start again
            // restarts it from 60 s.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    //更新ui
                    sendCodeButton
                            .setText(getResources().getString(R.string.left_verify_seconds, millisUntilFinished / 1000));
                }

                //完成计时
                @Override
                public void onFinish() {
                    // Restores the label, clears the flag and unlocks sending, in that order.
                    sendCodeButton.setText(getString(R.string.get_verify_code));
                    countingDown = false;
                    sendCodeButton.setEnabled(true);
                }
            };
        }
        // Set before start so an enableRunnable that runs during the countdown keeps the send
        // button locked.
        countingDown = true;
        countDownTimer.start();
    }
}
