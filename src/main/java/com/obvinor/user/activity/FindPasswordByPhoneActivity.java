/*
 * Resets a password for a phone number: the send button requests a verify code, and the confirm
 * button runs annotation-based validation whose success sends phone, code and new password to the
 * user API. Both buttons are wired in onCreate as throttled click streams that feed HttpCallback
 * objects. Those callbacks lock the form while a request is in flight and schedule
 * enableButtonsRunnable to unlock it two seconds after the request ends. The send button's
 * cooldown is held by the static VerifyCodeTimer, so a countdown started earlier resumes when the
 * screen is reopened, and countDown polls that timer to refresh the button label. onDestroy
 * removes the pending runnable, disposes the stored subscriptions, and cancels validation and both
 * callbacks.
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
import com.obvinor.common.utils.UserUtils;
import com.obvinor.common.utils.network.HttpCallback;
import com.obvinor.mimikkoui.api.UserService;
import com.obvinor.mimikkoui.functions.ValueConsumer;
import com.obvinor.mimikkoui.functions.ValuePredicate;
import com.obvinor.mimikkoui.inject.Injector;
import com.obvinor.mimikkoui.route.RouteTarget;
import com.obvinor.mimikkoui.schedulers.UiSchedulers;
import com.obvinor.mimikkoui.verifycode.VerifyCodeTimer;
import com.obvinor.mimikkoui.views.ViewObservables;
import com.obvinor.user.R;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RouteTarget(path = "/user/findpassword/phone")
public class FindPasswordByPhoneActivity extends BaseActivity implements Validator.ValidationListener {
    /**
     * Saripaar rules read by the Validator created in onCreate; each message is a string resource
     * name rather than display text, and onValidationFailed turns it into a resource id.
     */
    @NotEmpty(message = "error_phone_empty")
    EditText phoneInput;
    EditText verifyCodeInput;
    @Password(message = "error_password", min = 8, scheme = Password.Scheme.ALPHA_NUMERIC)
    EditText passwordInput;
    @ConfirmPassword(message = "error_password_repeat")
    EditText passwordRepeatInput;
    StateButton sendCodeButton;
    ActionProcessButton confirmButton;

    /**
     * Holds the label captured from the layout before any countdown rewrites it, so countDown can
     * put it back when the cooldown ends.
     */
    String sendCodeButtonText;
    Handler handler;

    /**
     * Held so onDestroy can dispose them; countDown also disposes the previous
     * countDownSubscription before starting another.
     */
    Disposable sendCodeSubscription;
    Disposable confirmSubscription;
    Disposable countDownSubscription;

    HttpCallback<Void> sendCodeCallback;
    HttpCallback<UserEntity> submitCallback;

    /**
     * Restores the form after a request. It is built after the callbacks in onCreate, which works
     * because they only read this field once a request has finished.
     */
    Runnable enableButtonsRunnable;

    private UserService userApi;
    private Validator validator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password_by_phone);
        setHomeVisible(true);

        Injector.inject(this);

        userApi = com.obvinor.common.utils.network.ApiClient.getRetrofit(this).create(UserService.class);

        // 初始化验证器
        validator = new Validator(this);
        // The activity is its own listener, so each validate() call ends in onValidationSucceeded
        // or onValidationFailed.
        validator.setValidationListener(this);

        // 获取控件
        phoneInput = (EditText) findCachedView(R.id.phone);
        verifyCodeInput = (EditText) findCachedView(R.id.verify_code);
        passwordInput = (EditText) findCachedView(R.id.password);
        passwordRepeatInput = (EditText) findCachedView(R.id.password_repeat);
        sendCodeButton = (StateButton) findCachedView(R.id.send_verify_code);
        confirmButton = (ActionProcessButton) findCachedView(R.id.confirm_button);

        sendCodeButtonText = sendCodeButton.getText().toString();

        handler = new Handler();

        // VerifyCodeTimer state outlives this activity, so a cooldown started on an earlier visit
        // keeps the button disabled and resumes the countdown instead of allowing a new send.
        if (VerifyCodeTimer.getRemainingTime() > 0) {
            sendCodeButton.setEnabled(false);
            VerifyCodeTimer.updateButton(sendCodeButton);
            countDown();
        }

        sendCodeCallback = new HttpCallback<Void>(this) {
            @Override
            public void onStart() {
                // Disabled at once so a second request cannot start; the button only comes back
                // through countDown or enableButtonsRunnable.
                sendCodeButton.setEnabled(false);
            }

            @Override
            public void onSuccess(Void result) {
                Toast.makeText(FindPasswordByPhoneActivity.this, R.string.send_verify_code_success, Toast.LENGTH_SHORT).show();
                // The shared timer must start before countDown, because countDown's first tick 500
                // ms later reads getRemainingTime and would otherwise re-enable the button and
                // restore its label.
                VerifyCodeTimer.start();
                countDown();
            }

            @Override
            public void onFinish(boolean cancel) {
                if (!cancel) {
                    // enableButtonsRunnable leaves the send button disabled while the countdown runs.
                    handler.postDelayed(enableButtonsRunnable, 2000);
                }
            }
        };

        submitCallback = new HttpCallback<UserEntity>(this) {
            @Override
            public void onStart() {
                // Progress 1 puts the process button into its in-progress state; every input and
                // both buttons stay locked until enableButtonsRunnable runs.
                confirmButton.setProgress(1);
                confirmButton.setEnabled(false);
                phoneInput.setEnabled(false);
                verifyCodeInput.setEnabled(false);
                passwordInput.setEnabled(false);
                passwordRepeatInput.setEnabled(false);
                sendCodeButton.setEnabled(false);
            }

            @Override
            public void onSuccess(UserEntity result) {
                confirmButton.setProgress(100);
                // After the reset, a logged-in user is logged out and asked to log in again;
                // otherwise only the success message is shown.
                if (UserUtils.isLoggedIn()) {
                    UserUtils.logout();
                    Toast.makeText(FindPasswordByPhoneActivity.this, R.string.login_again, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(FindPasswordByPhoneActivity.this, R.string.find_password_success, Toast.LENGTH_SHORT).show();
                }

                // Waits one second on the main thread so the toast and the success state are seen
                // before the activity closes; the tick value passed to finishAfterDelay is not
                // used.
                Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(UiSchedulers.mainThread())
                        .subscribe(new ValueConsumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                finishAfterDelay((Long) o);
                            }

                            private void finishAfterDelay(Long step) throws Exception {
                                FindPasswordByPhoneActivity.this.finish();
                            }
                        });
            }

            @Override
            public void onError(Throwable e) {
                // -1 switches the button to its error state before the base callback handles the
                // error.
                confirmButton.setProgress(-1);
                super.onError(e);
            }

            @Override
            public void onFinish(boolean cancel) {
                // Unlike the send callback, this schedules re-enabling even when cancel is true,
                // resetting progress to 0 two seconds later.
                handler.postDelayed(enableButtonsRunnable, 2000);
            }
        };

        enableButtonsRunnable = new Runnable() {
            @Override
            public void run() {
                confirmButton.setProgress(0);
                confirmButton.setEnabled(true);
                phoneInput.setEnabled(true);
                verifyCodeInput.setEnabled(true);
                passwordInput.setEnabled(true);
                passwordRepeatInput.setEnabled(true);
                // Send stays disabled while a cooldown is counting, and countDown re-enables it at
                // zero. For example, 2 s after a failed send with no timer running, the remaining
                // time is 0 or less and the button comes back.
                sendCodeButton.setEnabled(VerifyCodeTimer.getRemainingTime() <= 0);
            }
        };

        // throttleFirst passes the first click and drops any others for the next second; the
        // filter then drops clicks while the trimmed phone is blank, and no message is shown.
        sendCodeSubscription = ViewObservables.clicks(sendCodeButton)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .filter(new ValuePredicate<Object>() {
                    @Override
                    public boolean test(Object o) throws Exception {
                        return !phoneInput.getText().toString().trim().equals("");
                    }
                })
                .observeOn(UiSchedulers.mainThread())
                .subscribe(new ValueConsumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        String phone = phoneInput.getText().toString().trim();
                        com.obvinor.common.utils.network.ApiClient.request(userApi.sendFindPasswordCode(phone), sendCodeCallback);
                    }
                });

        confirmSubscription = ViewObservables.clicks(confirmButton)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .observeOn(UiSchedulers.mainThread())
                .subscribe(new ValueConsumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // true requests asynchronous validation; the result arrives through the
                        // listener methods, and onDestroy cancels it if it is still running.
                        validator.validate(true);
                    }
                });
    }

    @Override
    public void onValidationSucceeded() {
        // Only the first password goes to the server, since the repeat field exists for the
        // @ConfirmPassword check. All three values are trimmed, so spaces around a password are
        // dropped.
        String phone = phoneInput.getText().toString().trim();
        String verifyCode = verifyCodeInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        com.obvinor.common.utils.network.ApiClient.request(userApi.resetPasswordByPhone(phone, verifyCode, password), submitCallback);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            // Each field here carries one rule, so the collated text is a single message name such
            // as error_phone_empty, looked up as a string resource in this package. getIdentifier
            // returns 0 for an unknown name, and that error is skipped without a toast.
            String resName = error.getCollatedErrorMessage(this);
            int messageId = getResources().getIdentifier(resName, "string", getPackageName());
            if (messageId > 0) {
                Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the delayed runnable keeps it from touching views after destruction.
        if (handler != null && enableButtonsRunnable != null) {
            handler.removeCallbacks(enableButtonsRunnable);
        }
        if (validator != null && validator.isValidating()) {
            validator.cancelAsync();
        }
        if (countDownSubscription != null && !countDownSubscription.isDisposed()) {
            countDownSubscription.dispose();
        }
        if (sendCodeSubscription != null && !sendCodeSubscription.isDisposed()) {
            sendCodeSubscription.dispose();
        }
        if (confirmSubscription != null && !confirmSubscription.isDisposed()) {
            confirmSubscription.dispose();
        }
        if (sendCodeCallback != null) {
            sendCodeCallback.setCanceled(true);
        }
        if (submitCallback != null) {
            submitCallback.setCanceled(true);
        }

        super.onDestroy();
    }

    /**
     * Only one countdown may run, so any earlier one is disposed before a new interval starts.
     */
    private void countDown() {
        if (countDownSubscription != null && !countDownSubscription.isDisposed()) {
            countDownSubscription.dispose();
        }
        // Ticks every 500 ms on the main thread, so the label refreshes about twice a second.
        countDownSubscription = Observable.interval(500, TimeUnit.MILLISECONDS)
                .observeOn(UiSchedulers.mainThread())
                .subscribe(new ValueConsumer<Long>() {
                    @Override
                    public void accept(Long o) throws Exception {
                        tick((Long) o);
                    }

                    private void tick(Long step) throws Exception {
                        // While time remains, the timer rewrites the button. At zero the stream
                        // disposes itself, the original label from sendCodeButtonText returns, and
                        // the button is enabled.
                        if (VerifyCodeTimer.getRemainingTime() > 0) {
                            VerifyCodeTimer.updateButton(sendCodeButton);
                        } else {
                            countDownSubscription.dispose();
                            sendCodeButton.setText(sendCodeButtonText);
                            sendCodeButton.setEnabled(true);
                        }
                    }
                });
    }
}
