/*
 * Resets a forgotten password by email. One button asks the server to mail a verification code to
 * the trimmed address, and the confirm button validates the form asynchronously and sends email,
 * code and new password to the recovery endpoint. The screen has no login check. On success a
 * signed-in user is logged out and asked to log in again, while a signed-out user sees a success
 * message, and either way the screen closes a second later. Both callbacks lock parts of the form
 * while their request runs, and resetStateRunnable unlocks it two seconds after they finish. The
 * send button's cooldown label is kept current by a 500 ms ticker that is replaced rather than
 * doubled on each start. onDestroy disposes each subscription, cancels both requests and removes
 * the pending reset.
 */
package com.obvinor.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.Toast;

import com.dd.processbutton.iml.ActionProcessButton;
import com.obvinor.common.BaseActivity;
import com.obvinor.common.beans.models.UserEntity;
import com.obvinor.common.ui.button.StateButton;
import com.obvinor.common.utils.network.ApiCallback;
import com.obvinor.common.utils.network.ApiClient;
import com.obvinor.common.utils.UserStore;
import com.obvinor.mimikkoui.binding.ClickObservables;
import com.obvinor.mimikkoui.annotation.Route;
import com.obvinor.mimikkoui.api.UserApi;
import com.obvinor.mimikkoui.verify.VerifyCodeHelper;
import com.obvinor.mimikkoui.functions.Consumer;
import com.obvinor.mimikkoui.functions.Predicate;
import com.obvinor.mimikkoui.inject.Injector;
import com.obvinor.mimikkoui.scheduling.Schedulers;
import com.obvinor.user.R;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/user/findpassword/email")
public class FindPasswordByEmailActivity extends BaseActivity implements Validator.ValidationListener {

    /**
     * Checked by both the email-format and the not-empty rules; each message names a string
     * resource.
     */
    @Email(message = "error_email")
    @NotEmpty(message = "error_email_empty")
    EditText emailInput;
    /**
     * Carries no rule, so the validator never checks it and an empty code is sent as an empty
     * string.
     */
    EditText verifyCodeInput;
    @Password(message = "error_password", min = 8, scheme = Password.Scheme.ALPHA_NUMERIC)
    EditText passwordInput;
    @ConfirmPassword(message = "error_password_repeat")
    EditText passwordRepeatInput;
    StateButton sendVerifyCodeButton;
    ActionProcessButton confirmButton;

    private Validator validator;
    private UserApi userApi;
    String sendButtonText;
    Disposable countDownSubscription;
    Handler handler = new Handler();

    /**
     * Each stream keeps its own Disposable because this screen uses no composite container;
     * onDestroy disposes them one by one.
     */
    Disposable sendCodeSubscription;
    Disposable confirmSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password_by_email);
        setHomeVisible(true);

        Injector.injectInto(this);
        userApi = ApiClient.retrofit(this).create(UserApi.class);
        validator = new Validator(this);
        validator.setValidationListener(this);

        emailInput = (EditText) findCachedView(R.id.email);
        verifyCodeInput = (EditText) findCachedView(R.id.verify_code);
        passwordInput = (EditText) findCachedView(R.id.password);
        passwordRepeatInput = (EditText) findCachedView(R.id.password_repeat);
        sendVerifyCodeButton = (StateButton) findCachedView(R.id.send_verify_code);
        confirmButton = (ActionProcessButton) findCachedView(R.id.confirm_button);
        sendButtonText = sendVerifyCodeButton.getText().toString();

        // A send still in its cooldown, recorded through VerifyCodeHelper, keeps the button locked
        // and resumes the countdown label.
        if (VerifyCodeHelper.getRemainingMillis() > 0L) {
            sendVerifyCodeButton.setEnabled(false);
            VerifyCodeHelper.updateButtonCountdown(sendVerifyCodeButton);
            countDown();
        }

        // Taps are throttled to one per second, and empty or whitespace-only addresses are dropped
        // before a code is requested.
        sendCodeSubscription = ClickObservables.clicks(sendVerifyCodeButton)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(Object o) throws Exception {
                        // Comparing the trimmed text with "" also drops input such as three
                        // spaces.
                        return !emailInput.getText().toString().trim().equals("");
                    }
                })
                .observeOn(Schedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        String email = emailInput.getText().toString().trim();
                        ApiClient.request(userApi.sendEmailCode(email), sendCodeCallback);
                    }
                });

        confirmSubscription = ClickObservables.clicks(confirmButton)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        validator.validate(true);
                    }
                });
    }

    @Override
    public void onValidationSucceeded() {
        String email = emailInput.getText().toString().trim();
        String verifyCode = verifyCodeInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        // The repeat field is used only by validation; just the trimmed email, code and new
        // password are sent.
        ApiClient.request(userApi.findPassword(email, verifyCode, password), findPasswordCallback);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            // Validation messages hold string resource names
            String resName = error.getCollatedErrorMessage(this);
            // getIdentifier returns 0 for a name with no string resource, and that error then
            // shows no toast.
            int id = getResources().getIdentifier(resName, "string", getPackageName());
            if (id > 0) {
                Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (handler != null && resetStateRunnable != null) {
            handler.removeCallbacks(resetStateRunnable);
        }
        if (validator != null && validator.isValidating()) {
            validator.cancelAsync();
        }
        // Stops the cooldown ticker so it no longer writes to the send button.
        if (countDownSubscription != null && !countDownSubscription.isDisposed()) {
            countDownSubscription.dispose();
        }
        if (sendCodeSubscription != null && !sendCodeSubscription.isDisposed()) {
            sendCodeSubscription.dispose();
        }
        if (confirmSubscription != null && !confirmSubscription.isDisposed()) {
            confirmSubscription.dispose();
        }
        // Both requests are cancelled through their callbacks before the activity is torn down.
        if (sendCodeCallback != null) {
            sendCodeCallback.cancel(true);
        }
        if (findPasswordCallback != null) {
            findPasswordCallback.cancel(true);
        }
        super.onDestroy();
    }

    ApiCallback<Void> sendCodeCallback = new ApiCallback<Void>(this) {

        @Override
        public void onStart() {
            // Only the send button is locked; the rest of the form stays editable while the code
            // is requested.
            sendVerifyCodeButton.setEnabled(false);
        }

        @Override
        public void onSuccess(Void data) {
            Toast.makeText(FindPasswordByEmailActivity.this, R.string.send_verify_code_success, Toast.LENGTH_SHORT).show();
            // Recording the send time starts the cooldown that getRemainingMillis and the ticker
            // count down.
            VerifyCodeHelper.saveSendTime();
            countDown();
        }

        @Override
        public void onFinish(boolean cancel) {
            // Skipped when cancelled; otherwise the reset two seconds later leaves the send button
            // off while a cooldown from a successful send is running.
            if (!cancel) {
                handler.postDelayed(resetStateRunnable, 2000);
            }
        }
    };

    ApiCallback<UserEntity> findPasswordCallback = new ApiCallback<UserEntity>(this) {

        @Override
        public void onStart() {
            // Progress 1 shows the working state; 100, -1 and the reset's 0 mark success, error
            // and normal.
            confirmButton.setProgress(1);
            confirmButton.setEnabled(false);

            emailInput.setEnabled(false);
            verifyCodeInput.setEnabled(false);
            passwordInput.setEnabled(false);
            passwordRepeatInput.setEnabled(false);
            sendVerifyCodeButton.setEnabled(false);
        }

        @Override
        public void onSuccess(UserEntity data) {
            confirmButton.setProgress(100);
            // A signed-in user is logged out and told to log in again; a signed-out user gets the
            // plain success message.
            if (UserStore.isLoggedIn()) {
                UserStore.logout();
                Toast.makeText(FindPasswordByEmailActivity.this, R.string.login_again, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(FindPasswordByEmailActivity.this, R.string.find_password_success, Toast.LENGTH_SHORT).show();
            }
            // timer emits once after 1000 ms, and observeOn moves the finish() call onto the main
            // thread.
            Observable.timer(1000, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            finish();
                        }
                    });
        }

        @Override
        public void onError(Throwable e) {
            confirmButton.setProgress(-1);
            super.onError(e);
        }

        @Override
        public void onFinish(boolean cancel) {
            // Posted even when cancelled; onDestroy removes it.
            handler.postDelayed(resetStateRunnable, 2000);
        }
    };

    Runnable resetStateRunnable = new Runnable() {

        @Override
        public void run() {
            confirmButton.setProgress(0);
            confirmButton.setEnabled(true);

            emailInput.setEnabled(true);
            verifyCodeInput.setEnabled(true);
            passwordInput.setEnabled(true);
            passwordRepeatInput.setEnabled(true);
            // The send button comes back only if no cooldown remains; otherwise the ticker enables
            // it when the time runs out.
            sendVerifyCodeButton.setEnabled(VerifyCodeHelper.getRemainingMillis() <= 0L);
        }
    };

    private void countDown() {
        // Disposing the previous ticker first keeps repeated calls, such as a second successful
        // send, from running two tickers that both write the label.
        if (countDownSubscription != null && !countDownSubscription.isDisposed()) {
            countDownSubscription.dispose();
        }
        // Each 500 ms tick on the main thread refreshes the label; once the remaining time reaches
        // 0 the else branch ends the countdown.
        countDownSubscription = Observable.interval(500, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (VerifyCodeHelper.getRemainingMillis() > 0L) {
                            VerifyCodeHelper.updateButtonCountdown(sendVerifyCodeButton);
                        } else {
                            // Self-disposal ends the interval, so onDestroy's isDisposed check
                            // then skips it.
                            countDownSubscription.dispose();
                            sendVerifyCodeButton.setText(sendButtonText);
                            sendVerifyCodeButton.setEnabled(true);
                        }
                    }
                });
    }
}
