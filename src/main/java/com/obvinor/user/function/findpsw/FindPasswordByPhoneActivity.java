/*
 * Runs the reset-password-by-phone screen. It validates a phone number, asks the server through
 * UserApi for a verification code, then submits phone, code and new password. initData builds the
 * Retrofit service and both ApiCallbacks that the click handlers from initEvents rely on. Request
 * callbacks lock the inputs, and a shared enableRunnable on handler reopens them 2000 ms later. A
 * 60-second CountDownTimer and the countingDown flag keep the send button locked after a
 * successful send until the countdown ends. onDestroy removes the pending runnable, cancels the
 * timer and clears the collected disposables.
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
 * This path is what the email screen's via-phone button navigates to.
 */
@Route(path = "/user/findpassword/phone")
public class FindPasswordByPhoneActivity extends MvpActivity
        implements FindPasswordContract.AmwayArticle {

    @Override
    protected BasePresenter providePresenter() {
        // Returns a fresh NewsSearchPresenter from createPresenter on every call.
        return this.createPresenter();
    }

    /**
     * Null until initData runs; sendVerifyCode and resetPassword both call through it.
     */
    private UserApi userService;
    /**
     * The no-argument constructor binds it to the creating thread's looper, where enableRunnable
     * will run.
     */
    Handler handler = new Handler();
    /**
     * Posted 2000 ms after a failed code send or after any reset attempt. It unlocks all fields
     * and both buttons, the send button only when no countdown runs.
     */
    Runnable enableRunnable = this::onRetryDelay;                            //重试延时
    Button sendCodeButton;                                                             //发送验证码按钮
    ActionProcessButton confirmButton;                                                        //确认按钮
    Button viaEmailButton;                                            //使用email
    EditText phoneEdit;                                                                //手机号
    EditText verifyCodeEdit;                                                           //验证码
    EditText passwordEdit;                                                             //密码
    EditText repeatPasswordEdit;                                                       //再次输入密码
    ImageView phoneIcon;
    ImageView verifyCodeIcon;
    ImageView passwordIcon;
    ImageView repeatPasswordIcon;
    ApiCallback<Void> sendCodeCallback;                                                //发送验证码回调
    ApiCallback<UserEntity> resetCallback;                                //重置回调
    /**
     * Holds disposables added by the send-code callback; cleared and set to null in onDestroy.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Built on the first successful send and reused afterwards.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set by countDown and cleared in the timer's onFinish; onRetryDelay uses it.
     */
    private boolean countingDown;

    protected NewsSearchPresenter createPresenter() {
        return new NewsSearchPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password_by_phone;
    }

    @Override
    protected void onThemeColorChanged(int primaryColor, int secondaryColor, int tertiaryColor, int iconColor) {
        // Icons get iconColor. Button backgrounds get primaryColor through SRC_ATOP, which
        // recolors the drawable but keeps its alpha. The views must already be bound by initView.
        phoneIcon.setColorFilter(iconColor);
        verifyCodeIcon.setColorFilter(iconColor);
        passwordIcon.setColorFilter(iconColor);
        repeatPasswordIcon.setColorFilter(iconColor);
        sendCodeButton.getBackground().setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
        confirmButton.getBackground().setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
        viaEmailButton.setTextColor(primaryColor);
        viaEmailButton.getBackground().setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void initView() {
        setToolbarBackEnabled(true);
        phoneEdit = (EditText) findView(R.id.et_find_pswd_phone);
        verifyCodeEdit = (EditText) findView(R.id.et_find_pswd_phone_verify_code);
        passwordEdit = (EditText) findView(R.id.et_find_pswd_phone_pswd);
        repeatPasswordEdit = (EditText) findView(R.id.et_find_pswd_phone_repeat_pswd);
        sendCodeButton = (Button) findView(R.id.btn_find_pswd_phone_send_verify_code);
        confirmButton = (ActionProcessButton) findView(R.id.btn_find_pswd_phone_confirm);
        viaEmailButton = (Button) findView(R.id.btn_find_pwd_via_email);
        phoneIcon = (ImageView) findView(R.id.iv_find_pswd_phone);
        verifyCodeIcon = (ImageView) findView(R.id.iv_find_pswd_phone_verify_code);
        passwordIcon = (ImageView) findView(R.id.iv_find_pswd_phone_pswd);
        repeatPasswordIcon = (ImageView) findView(R.id.iv_find_pswd_phone_repeat_pswd);
    }

    @Override
    public void initData() {
        // The service comes first, then the two callbacks, which must exist before any click
        // handler fires.
        userService = ApiClient.getRetrofit(this).create(UserApi.class);
        initSendCodeCallback();
        initResetCallback();
    }

    @Override
    public void initEvents() {
        clicks(sendCodeButton).subscribe(o ->
                sendVerifyCode());
        clicks(confirmButton).subscribe(o -> resetPassword());
        clicks(viaEmailButton).subscribe(o ->
                Router.getInstance().build("/user/findpassword/email").navigation(this));
    }

    private void sendVerifyCode() {
        String phone = phoneEdit.getText().toString().trim();
        // The trimmed phone must be non-empty and pass RegexUtils.isPhone; if not, a toast is
        // shown and nothing is sent.
        if (TextUtils.isEmpty(phone) || !RegexUtils.isPhone(phone)) {
            showToast(StringUtils.getString(getContext(), R.string.msg_info_regex_wrong_phone));
            return;
        }

        ApiClient.request(userService.sendPhoneVerifyCode(phone),
                sendCodeCallback);
    }

    private void resetPassword() {
        String phone = phoneEdit.getText().toString().trim();
        String verifyCode = verifyCodeEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String repeatPassword = repeatPasswordEdit.getText().toString().trim();
        // Validation stops at the first failure: an empty field, then a bad phone format, then
        // passwords that differ. Both passwords are trimmed before the comparison and before
        // sending.
        if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(verifyCode)
                || StringUtils.isEmpty(repeatPassword) || StringUtils.isEmpty(password)) {
            showToast(StringUtils.getString(getContext(), R.string.msg_empty));
            return;
        }
        if (!RegexUtils.isPhone(phone)) {
            showToast(StringUtils.getString(getContext(), R.string.msg_info_regex_wrong_phone));
            return;
        }
        if (!password.equals(repeatPassword)) {
            showToast("阁下,两次密码不一致~");
            return;
        }


        ApiClient.request(userService.resetPasswordByPhone(phone, verifyCode, password),
                resetCallback);
    }

    private void initSendCodeCallback() {
        // A successful send starts the countdown and posts no unlock, so the button stays locked
        // until the timer ends. A failed send unlocks it 2000 ms later.
        sendCodeCallback = new ApiCallback<Void>(this) {
            @Override
            public void onStart() {
                // Added so that the clear in onDestroy disposes this request.
                compositeDisposable.add(getDisposable());
                sendCodeButton.setEnabled(false);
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
                // Disables all fields and both buttons, and shows progress 1 on the confirm
                // button.
                setInputsEnabled(false);
            }

            @Override
            public void onSuccess(UserEntity data) {
                // 100 is ActionProcessButton's complete state, and -1 below is its error state.
                confirmButton.setProgress(100);
                // A logged-in user is logged out and told to log in again; otherwise the success
                // message is shown.
                if (UserManager.getInstance().isLogin()) {
                    UserManager.getInstance().logout();
                    showToast(getString(R.string.login_again));
                } else {
                    showToast(getString(R.string.find_password_success));
                }
                // Closes the screen about 1000 ms later on the main thread, before the 2000 ms
                // enableRunnable. onDestroy's removeCallbacks cancels that pending unlock.
                Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> finish());
            }

            @Override
            public void onError(Throwable e) {
                // Marks the error state before the base class's error handling runs.
                confirmButton.setProgress(-1);
                super.onError(e);
            }

            @Override
            public void onFinished(boolean success) {
                // Posted whether or not the reset succeeded, so a failed attempt unlocks the form
                // after 2000 ms.
                handler.postDelayed(enableRunnable, 2000);
            }
        };
    }

    private void onRetryDelay() {
        // Must come first: setInputsEnabled(true) also enables the send button, and the next line
        // relocks it while countingDown is true.
        setInputsEnabled(true);
        sendCodeButton.setEnabled(!countingDown);
    }

    public void setInputsEnabled(boolean enabled) {
        phoneEdit.setEnabled(enabled);
        verifyCodeEdit.setEnabled(enabled);
        passwordEdit.setEnabled(enabled);
        repeatPasswordEdit.setEnabled(enabled);

        sendCodeButton.setEnabled(enabled);

        confirmButton.setEnabled(enabled);
        // 0 returns the button to its normal state after success or error; 1 shows it in progress.
        confirmButton.setProgress(enabled ? 0 : 1);
    }

    @Override
    protected void onDestroy() {
        // Stops a pending unlock from running against the destroyed views.
        if (handler != null && enableRunnable != null) {
            handler.removeCallbacks(enableRunnable);
        }
        if (countDownTimer != null) {
            // Cancelled so no tick or finish callback updates the button after destroy.
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (compositeDisposable != null) {
            // Disposes the held requests before the reference is nulled.
            compositeDisposable.clear();
            compositeDisposable = null;
        }
        super.onDestroy();
    }

    private void countDown() {
        if (countDownTimer == null) {
            // Runs 60000 ms with a tick each 1000 ms. The label shows remaining seconds by integer
            // division, so 15300 ms shows 15. start restarts the shared timer from the full 60 s.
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
                    // Puts back the normal label, clears countingDown and re-enables sending.
                    sendCodeButton.setText(getString(R.string.get_verify_code));
                    countingDown = false;
                    sendCodeButton.setEnabled(true);
                }
            };
        }
        // Set before the timer starts so onRetryDelay keeps the send button off during the
        // countdown.
        countingDown = true;
        countDownTimer.start();
    }
}
