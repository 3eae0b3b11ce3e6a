/*
 * Lets a logged-in user attach a phone number: one button asks the server to send a verification
 * code to the typed number, and the confirm button validates both fields asynchronously and then
 * sends number and code to the bind endpoint. Each request runs through an ApiCallback that locks
 * the form while it runs, and resetStateRunnable, posted on the shared handler two seconds after
 * the request finishes, unlocks it again. A 500 ms ticker keeps the send button's countdown label
 * current until VerifyCodeHelper reports no time left. It starts on creation if an earlier send is
 * still cooling down, and again after each successful send. Both requests and the ticker go into
 * one CompositeDisposable, which onDestroy clears; it also removes the pending reset and cancels
 * any running validation.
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
import com.obvinor.mimikkoui.annotation.Route;
import com.obvinor.mimikkoui.api.UserApi;
import com.obvinor.mimikkoui.verify.VerifyCodeHelper;
import com.obvinor.mimikkoui.scheduling.Schedulers;
import com.obvinor.user.R;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/user/bind/phone")
public class BindPhoneActivity extends BaseActivity implements Validator.ValidationListener {

    /**
     * The Validator built in onCreate checks these annotated fields, so they must be assigned
     * before the confirm button is tapped; each message is looked up by name in
     * onValidationFailed.
     */
    @NotEmpty(message = "error_phone_empty")
    EditText phoneInput;
    @NotEmpty(message = "error_verify_code_empty")
    EditText verifyCodeInput;
    private StateButton sendVerifyCodeButton;
    private ActionProcessButton confirmButton;
    private Validator validator;
    private UserApi userApi;
    private Disposable countDownSubscription;
    /**
     * Label read from the layout before any countdown overwrites it, and restored when the
     * countdown ends.
     */
    private String sendButtonText;

    Handler handler = new Handler();
    /**
     * Holds both callbacks' request disposables and the countdown ticker, so onDestroy can stop
     * them all with one clear().
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!UserStore.isLoggedIn()) {
            finish();
        }
        setContentView(R.layout.activity_bind_phone);
        setHomeVisible(true);

        userApi = ApiClient.retrofit(this).create(UserApi.class);
        validator = new Validator(this);
        validator.setValidationListener(this);
        phoneInput = (EditText) findCachedView(R.id.phone);
        verifyCodeInput = (EditText) findCachedView(R.id.verify_code);
        sendVerifyCodeButton = (StateButton) findCachedView(R.id.send_verify_code);
        confirmButton = (ActionProcessButton) findCachedView(R.id.confirm_button);
        sendButtonText = sendVerifyCodeButton.getText().toString();

        // A send recorded through VerifyCodeHelper's static state, here or on another screen that
        // uses it, keeps the send button locked and resumes the countdown label.
        if (VerifyCodeHelper.getRemainingMillis() > 0L) {
            sendVerifyCodeButton.setEnabled(false);
            VerifyCodeHelper.updateButtonCountdown(sendVerifyCodeButton);
            countDown();
        }

        // Taps with an empty phone field are dropped without feedback; otherwise the typed number
        // is used to request a code.
        observeClicksById(R.id.send_verify_code)
                .filter(o -> !TextUtils.isEmpty(getTextById(R.id.phone)))
                .map(o -> getTextById(R.id.phone))
                .subscribe(s -> {
                    ApiClient.request(userApi.sendPhoneCode(s), sendCodeCallback);
                });

        // validate(true) runs the checks asynchronously; the result arrives in
        // onValidationSucceeded or onValidationFailed.
        observeClicksById(R.id.confirm_button)
                .subscribe(o -> validator.validate(true));
    }

    @Override
    public void onValidationSucceeded() {
        String phone = getTextById(R.id.phone);
        String verifyCode = getTextById(R.id.verify_code);
        ApiClient.request(userApi.bindPhone(phone, verifyCode), bindCallback);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            // Validation messages hold string resource names
            String resName = error.getCollatedErrorMessage(this);
            // getIdentifier returns 0 when no string resource has that name, so such errors show
            // no toast; e.g. error_phone_empty resolves to R.string.error_phone_empty.
            int id = getResources().getIdentifier(resName, "string", getPackageName());
            if (id > 0) {
                Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the pending reset keeps it from touching views after the activity is gone.
        if (handler != null && resetStateRunnable != null) {
            handler.removeCallbacks(resetStateRunnable);
        }
        if (validator != null && validator.isValidating()) {
            validator.cancelAsync();
        }
        // clear() disposes every tracked request and the ticker but leaves the container usable.
        disposables.clear();

        super.onDestroy();
    }

    ApiCallback<Void> sendCodeCallback = new ApiCallback<Void>(this) {

        @Override
        public void onStart() {
            // Registers this request so that onDestroy's clear() stops it.
            disposables.add(getDisposable());
            sendVerifyCodeButton.setEnabled(false);
        }

        @Override
        public void onSuccess(Void data) {
            Toast.makeText(BindPhoneActivity.this, R.string.send_verify_code_success, Toast.LENGTH_SHORT).show();
            // Recording the send time starts the cooldown that getRemainingMillis counts down
            // from.
            VerifyCodeHelper.saveSendTime();
            countDown();
        }

        @Override
        public void onFinish(boolean cancel) {
            if (!cancel) {
                // The reset re-enables the send button only when no cooldown remains, so after a
                // success it stays locked until the ticker frees it.
                handler.postDelayed(resetStateRunnable, 2000);
            }
        }
    };

    ApiCallback<UserEntity> bindCallback = new ApiCallback<UserEntity>(this) {

        @Override
        public void onStart() {
            disposables.add(getDisposable());
            // On ActionProcessButton, 1 shows the working state, 100 the complete state, -1 the
            // error state and 0 the normal state.
            confirmButton.setProgress(1);
            confirmButton.setEnabled(false);

            phoneInput.setEnabled(false);
            verifyCodeInput.setEnabled(false);
            sendVerifyCodeButton.setEnabled(false);
        }

        @Override
        public void onSuccess(UserEntity data) {
            confirmButton.setProgress(100);
            Toast.makeText(BindPhoneActivity.this, R.string.bind_phone_success, Toast.LENGTH_SHORT).show();
            // The user is saved before the 1.5 s delay starts, so finish() runs only after the
            // store has emitted the saved entity.
            Observable.just(data)
                    .flatMap(userEntity -> UserStore.saveUser(userEntity).toObservable())
                    .delay(1500, TimeUnit.MILLISECONDS)
                    .subscribe(userEntity -> finish());
        }

        @Override
        public void onError(Throwable e) {
            confirmButton.setProgress(-1);
            super.onError(e);
        }

        @Override
        public void onFinish(boolean cancel) {

            // Posted whether or not the call was cancelled; onDestroy removes it again.
            handler.postDelayed(resetStateRunnable, 2000);
        }
    };

    Runnable resetStateRunnable = new Runnable() {

        @Override
        public void run() {
            confirmButton.setProgress(0);
            confirmButton.setEnabled(true);

            phoneInput.setEnabled(true);
            verifyCodeInput.setEnabled(true);
            // With, say, 12000 ms of cooldown left this stays false and the ticker enables the
            // button later.
            sendVerifyCodeButton.setEnabled(VerifyCodeHelper.getRemainingMillis() <= 0L);
        }
    };

    private void countDown() {
        // With 60000 ms remaining, the label is refreshed about 120 times before the else branch
        // runs.
        countDownSubscription = Observable.interval(500, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.mainThread())
                .subscribe(l -> {
                    if (VerifyCodeHelper.getRemainingMillis() > 0L) {
                        VerifyCodeHelper.updateButtonCountdown(sendVerifyCodeButton);
                    } else {
                        // The ticker stops itself once the cooldown is over, then restores the
                        // original label and allows sending again.
                        countDownSubscription.dispose();
                        sendVerifyCodeButton.setText(sendButtonText);
                        sendVerifyCodeButton.setEnabled(true);
                    }
                });
        disposables.add(countDownSubscription);
    }
}
