/*
 * Unbinds a login from the signed-in account after confirming it with a verification code sent to
 * a phone number. onCreate closes the screen unless the injected type gives a valid UnbindUIInfo
 * and a user is stored. The send button requests a code, and countDown then polls VerifyCodeTimer
 * to keep the button disabled. The confirm button runs the validator, and onValidationSucceeded
 * picks one of four unbind endpoints by kind. unbindCallback locks the controls while the request
 * runs, and resetButtonsTask unlocks them 2 s after it ends; all subscriptions go into
 * disposables, which onDestroy clears.
 */
package com.obvinor.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.dd.processbutton.iml.ActionProcessButton;
import com.obvinor.common.BaseActivity;
import com.obvinor.common.beans.models.UserEntity;
import com.obvinor.common.ui.button.StateButton;
import com.obvinor.common.utils.UserStore;
import com.obvinor.common.utils.network.ApiCallback;
import com.obvinor.common.utils.network.ApiClient;
import com.obvinor.mimikkoui.annotation.InjectedField;
import com.obvinor.mimikkoui.annotation.Route;
import com.obvinor.mimikkoui.api.UserApi;
import com.obvinor.mimikkoui.countdown.VerifyCodeTimer;
import com.obvinor.mimikkoui.launcher.Router;
import com.obvinor.mimikkoui.scheduling.Schedulers;
import com.obvinor.user.R;
import com.obvinor.user.beans.UnbindUIInfo;
import com.obvinor.user.enums.AuthType;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 手机号码解绑.
 */
@Route(path = "/user/unbind/phone")
public class UnbindByPhoneActivity extends BaseActivity implements Validator.ValidationListener {

    /**
     * Created on the thread that builds the activity; it only posts resetButtonsTask, and
     * onDestroy removes that task.
     */
    Handler handler = new Handler();
    /**
     * 接口容器
     */
    private UserApi userApi;
    /**
     * 输入验证.
     */
    private Validator validator;
    /**
     * 手机号码控件
     */
    @NotEmpty(message = "error_phone_empty")
    EditText phoneInput;
    /**
     * 验证码控件
     */
    @NotEmpty(message = "error_verify_code_empty")
    EditText verifyCodeInput;
    /**
     * 发送验证码按钮
     */
    private StateButton sendVerifyCodeButton;
    /**
     * 解绑按钮
     */
    private ActionProcessButton confirmButton;
    /**
     * 按钮标题
     */
    private String sendButtonLabel;
    /**
     * 验证码倒计时订阅
     */
    private Disposable countDownSubscription;
    /**
     * 释放订阅使用的容器
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Filled by Router.getInstance().inject(this) in onCreate; an empty value closes the screen.
     */
    @InjectedField
    String type;
    /**
     * Built from type; it gives the title, the success toast and the numeric kind, 0 to 3, that
     * selects the unbind endpoint.
     */
    private UnbindUIInfo unbindInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the checks below, because it is what sets type.
        Router.getInstance().inject(this);

        if (TextUtils.isEmpty(type)) {
            finish();
            return;
        }

        unbindInfo = new UnbindUIInfo(type);
        if (!unbindInfo.isValid()) {
            finish();
            return;
        }

        // All three early exits return before setContentView, so validator and the view fields
        // stay unset; onDestroy null-checks validator for that case.
        if (UserStore.getUser() == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_unbind_by_phone);
        setHomeVisible(true);

        userApi = ApiClient.retrofit(this).create(UserApi.class);

        // 检验相关的配置
        validator = new Validator(this);
        // The validator checks the @NotEmpty fields of this activity and reports to
        // onValidationSucceeded or onValidationFailed.
        validator.setValidationListener(this);

        // 获取各个控件
        phoneInput = findCachedView(R.id.phone);
        verifyCodeInput = findCachedView(R.id.verify_code);
        sendVerifyCodeButton = findCachedView(R.id.send_verify_code);
        confirmButton = findCachedView(R.id.confirm_button);
        // Saved so countDown can restore the label after the timer has written the remaining time
        // onto the button.
        sendButtonLabel = sendVerifyCodeButton.getText().toString();

        setTitle(unbindInfo.getTitleRes());

        // A click while the phone field is empty is dropped without any message; otherwise the
        // untrimmed text is sent.
        observeClicksById(R.id.send_verify_code)
                .filter(o -> !TextUtils.isEmpty(getTextById(R.id.phone)))
                .map(o -> getTextById(R.id.phone))
                .subscribe(s ->
                        ApiClient.execute(userApi.sendVerifyCode(s), sendCodeCallback));

        // validate(true) runs asynchronously, which is why onDestroy cancels a validation that is
        // still running.
        observeClicksById(R.id.confirm_button).subscribe(o -> validator.validate(true));
    }

    @Override
    public void onValidationSucceeded() {
        final String verifyCode = verifyCodeInput.getText().toString().trim();
        final String phoneNumber = phoneInput.getText().toString().trim();

        // Every kind sends the phone number and code, and kinds 2 and 3 also send an AuthType
        // ordinal, so reordering AuthType changes that value. Any other kind sends nothing and
        // leaves the controls as they are.
        switch (unbindInfo.getType()) {
            case 0:
                ApiClient.execute(userApi.unbindPhone(phoneNumber, verifyCode), unbindCallback);
                break;
            case 1:
                ApiClient.execute(userApi.unbindEmail(phoneNumber, verifyCode), unbindCallback);
                break;
            case 2:
                ApiClient.execute(userApi.unbindAuth(AuthType.QQ.ordinal(), phoneNumber, verifyCode), unbindCallback);
                break;
            case 3:
                ApiClient.execute(userApi.unbindAuth(AuthType.WEIXIN.ordinal(), phoneNumber, verifyCode), unbindCallback);
                break;
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each message is a key such as error_phone_empty, looked up as a string resource name in
        // this package; getIdentifier returns 0 when no such resource exists, and then no toast is
        // shown.
        for (ValidationError error : errors) {
            String message = error.getCollatedErrorMessage(this);
            int id = getResources().getIdentifier(message, "string", getPackageName());
            if (id > 0) {
                Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the pending reset keeps it from running against views after teardown.
        handler.removeCallbacks(resetButtonsTask);
        if (validator != null) {
            if (validator.isValidating()) {
                validator.cancelAsync();
            }
        }

        // Disposes the request, send-code and countdown subscriptions collected during the
        // screen's life.
        disposables.clear();

        super.onDestroy();
    }

    /**
     * 重置按钮 Action
     */
    private Runnable resetButtonsTask = new Runnable() {
        // Restores progress 0, the button's idle state, and unlocks the inputs.
        @Override
        public void run() {
            confirmButton.setProgress(0);
            confirmButton.setEnabled(true);

            phoneInput.setEnabled(true);
            verifyCodeInput.setEnabled(true);
            // The send button stays disabled while a countdown subscription is live, so a reset
            // does not cut a running countdown short.
            sendVerifyCodeButton.setEnabled(countDownSubscription == null || countDownSubscription.isDisposed());
        }
    };

    /**
     * Shared by all four unbind requests.
     */
    private ApiCallback<UserEntity> unbindCallback = new ApiCallback<UserEntity>(this) {

        @Override
        public void onSuccess(UserEntity data) {
            onUnbindSucceeded(data);
        }

        @Override
        public void onStart() {
            // Registered so onDestroy can dispose a request that is still in flight.
            disposables.add(getDisposable());

            // Progress 1 shows the in-progress state, and every input is locked so a second submit
            // or send cannot start.
            confirmButton.setProgress(1);
            confirmButton.setEnabled(false);

            phoneInput.setEnabled(false);
            verifyCodeInput.setEnabled(false);
            sendVerifyCodeButton.setEnabled(false);
        }

        public void onUnbindSucceeded(UserEntity data) {
            confirmButton.setProgress(100);
            Toast.makeText(UnbindByPhoneActivity.this,
                    unbindInfo.getSuccessToastRes(),
                    Toast.LENGTH_SHORT).show();

            // The user returned by the server is saved, and the screen finishes 2000 ms after the
            // save emits.
            Observable.just(data)
                    .flatMap(user -> UserStore.saveUser(user).WR())
                    .delay(2000, TimeUnit.MILLISECONDS)
                    .subscribe(user -> UnbindByPhoneActivity.this.finish());
        }

        @Override
        public void onError(Throwable throwable) {
            // -1 puts the button into its error state before the base handler deals with the
            // failure.
            confirmButton.setProgress(-1);
            super.onError(throwable);
        }

        @Override
        public void onFinish(boolean success) {
            // Runs on success and failure alike, re-enabling the controls 2 s later.
            handler.postDelayed(resetButtonsTask, 2000);
        }
    };

    /**
     * 发送验证码回调
     */
    private ApiCallback<Void> sendCodeCallback = new ApiCallback<Void>(this) {

        @Override
        public void onSuccess(Void data) {
            onVerifyCodeSent(data);
        }

        @Override
        public void onStart() {
            // The send button stays disabled for the whole request.
            disposables.add(getDisposable());

            sendVerifyCodeButton.setEnabled(false);
        }

        public void onVerifyCodeSent(Void data) {
            Toast.makeText(UnbindByPhoneActivity.this,
                    R.string.send_verify_code_success,
                    Toast.LENGTH_SHORT).show();

            // The timer must start before countDown, whose first tick re-enables the button as
            // soon as getRemainingTime is not positive.
            VerifyCodeTimer.start();
            countDown();
        }

        @Override
        public void onFinish(boolean success) {
            // After a success the button stays disabled until countDown re-enables it; only a
            // failure schedules the general reset.
            if (!success) {
                handler.postDelayed(resetButtonsTask, 2000);
            }
        }
    };

    /**
     * Every 500 ms on the main thread it either lets VerifyCodeTimer write the remaining time onto
     * the send button, or, once none remains, disposes itself, restores the saved label and
     * enables the button.
     */
    private void countDown() {
        countDownSubscription = Observable.interval(500, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.mainThread())
                .subscribe(interval -> {
                    if (VerifyCodeTimer.getRemainingTime() > 0) {
                        VerifyCodeTimer.showRemaining(sendVerifyCodeButton);
                    } else {
                        // Once disposed, resetButtonsTask treats the countdown as over.
                        countDownSubscription.dispose();
                        sendVerifyCodeButton.setText(sendButtonLabel);
                        sendVerifyCodeButton.setEnabled(true);
                    }
                });

        // Each successful send replaces countDownSubscription, and every subscription is added
        // here so onDestroy stops the polling.
        disposables.add(countDownSubscription);
    }

}
