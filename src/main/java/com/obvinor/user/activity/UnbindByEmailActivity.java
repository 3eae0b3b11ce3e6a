/*
 * Confirms the unbinding of an account link with a verification code sent by email. The injected
 * type extra builds an UnbindUIInfo, and a blank or invalid type, or no signed-in user, closes the
 * screen before any layout is set. The send button asks for a code for the typed address and
 * starts a countdown that holds the button disabled, while the confirm button runs the Saripaar
 * validator, whose success sends one of four unbind requests chosen by the type code. On success
 * the returned user is cached and the screen closes two seconds later; failures re-enable the
 * controls through resetRunnable.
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
import com.obvinor.common.utils.UserUtils;
import com.obvinor.common.utils.network.ApiObserver;
import com.obvinor.common.utils.network.Network;
import com.obvinor.mimikkoui.annotation.Autowired;
import com.obvinor.mimikkoui.annotation.Route;
import com.obvinor.mimikkoui.countdown.CountDownHelper;
import com.obvinor.mimikkoui.launcher.Router;
import com.obvinor.mimikkoui.scheduling.Schedulers;
import com.obvinor.user.R;
import com.obvinor.user.beans.UnbindUIInfo;
import com.obvinor.user.enums.AuthType;
import com.obvinor.mimikkoui.api.UserApi;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 通过邮箱验证码解绑UI
 */
@Route(path = "/user/unbind/email")
public class UnbindByEmailActivity extends BaseActivity implements Validator.ValidationListener {
    /**
     * Set by Router.inject from the launching Intent, and read only in onCreate.
     */
    @Autowired
    String type;

    /**
     * Supplies the title, the success toast and the type code that picks the unbind request.
     */
    private UnbindUIInfo unbindInfo;

    private UserApi apiService;
    private Validator validator;


    /**
     * The message values are string resource names, not text; onValidationFailed resolves them to
     * resource ids.
     */
    @Email(message = "error_email")
    @NotEmpty(message = "error_email_empty")
    EditText emailInput;
    @NotEmpty(message = "error_verify_code_empty")
    EditText verifyCodeInput;

    private ActionProcessButton confirmButton;

    private StateButton sendCodeButton;
    /**
     * Captured in onCreate before any countdown rewrites the label, and restored when the
     * countdown ends.
     */
    private String originalButtonText;
    /**
     * Non-null and not disposed only while a countdown runs; resetRunnable checks it so that a
     * reset cannot re-enable sending mid-countdown.
     */
    private Disposable countDownDisposable;

    Handler handler = new Handler();

    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            confirmButton.setProgress(0);
            confirmButton.setEnabled(true);
            emailInput.setEnabled(true);
            verifyCodeInput.setEnabled(true);
            // For example, if a code was sent and the countdown is running when an unbind fails,
            // the reset re-enables confirm and the inputs but leaves send disabled.
            sendCodeButton.setEnabled(countDownDisposable == null || countDownDisposable.isDisposed());
        }
    };

    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the type check, since type is only filled by this injection.
        Router.getInstance().inject(this);
        // Each guard finishes before setContentView, so the views stay null; onDestroy tolerates
        // this because it null-checks the validator and touches no views.
        if (TextUtils.isEmpty(type)) {
            finish();
            return;
        }
        unbindInfo = new UnbindUIInfo(type);
        if (!unbindInfo.isValid()) {
            finish();
            return;
        }

        if (UserUtils.getCurrentUser() == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_unbind_by_email);
        setHomeVisible(true);

        apiService = Network.retrofit(this).create(UserApi.class);
        validator = new Validator(this);
        validator.setValidationListener(this);

        emailInput = (EditText) findCachedView(R.id.email);
        verifyCodeInput = (EditText) findCachedView(R.id.verify_code);
        sendCodeButton = (StateButton) findCachedView(R.id.send_verify_code);
        confirmButton = (ActionProcessButton) findCachedView(R.id.confirm_button);
        originalButtonText = sendCodeButton.getText().toString();
        setTitle(unbindInfo.getTitleRes());

        // An empty email field drops the click silently; the address is not checked as an email
        // here, only as non-empty.
        observeClicksById(R.id.send_verify_code)
                .filter(o -> !TextUtils.isEmpty(getTextById(R.id.email)))
                .map(o -> getTextById(R.id.email))
                .subscribe(s -> {
                    Network.request(apiService.sendVerifyCode(s), sendCodeObserver);
                });

        // validate(true) validates asynchronously, and the outcome arrives in
        // onValidationSucceeded or onValidationFailed; onDestroy cancels a run still in progress.
        observeClicksById(R.id.confirm_button)
                .subscribe(o -> validator.validate(true));
    }

    @Override
    public void onValidationSucceeded() {
        String code = verifyCodeInput.getText().toString().trim();
        // The email field supplies the identifier for every type, including the phone and
        // third-party cases.
        String username = emailInput.getText().toString().trim();
        // Type codes come from UnbindUIInfo: 0 phone, 1 email, 2 QQ, 3 WeChat. Any other value
        // sends nothing.
        switch (unbindInfo.getType()) {
            case 0:
                Network.request(apiService.unbindByPhone(username, code), unbindObserver);
                break;
            case 1:
                Network.request(apiService.unbindByEmail(username, code), unbindObserver);
                break;
            case 2:
                // The enum ordinal is the platform id sent, so reordering AuthType constants
                // changes what the server receives.
                Network.request(apiService.unbindThirdParty(AuthType.QQ.ordinal(), username, code), unbindObserver);
                break;
            case 3:
                Network.request(apiService.unbindThirdParty(AuthType.WEIXIN.ordinal(), username, code), unbindObserver);
                break;
            default:
                break;
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            String message = error.getCollatedErrorMessage(this);
            // A name that is not a string resource resolves to 0, and that error shows no toast.
            int stringResId = getResources().getIdentifier(message, "string", getPackageName());
            if (stringResId > 0) {
                Toast.makeText(this, stringResId, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private ApiObserver<UserEntity> unbindObserver = new ApiObserver<UserEntity>(UnbindByEmailActivity.this) {
        @Override
        public void onSuccess(UserEntity userEntity) {
            onUnbindSuccess(userEntity);
        }

        @Override
        public void onStart() {
            disposables.add(getDisposable());
            // The send button is disabled too, so no new code can be requested while an unbind is
            // pending.
            confirmButton.setProgress(1);
            confirmButton.setEnabled(false);
            emailInput.setEnabled(false);
            verifyCodeInput.setEnabled(false);
            sendCodeButton.setEnabled(false);
        }

        public void onUnbindSuccess(UserEntity userEntity) {
            confirmButton.setProgress(100);
            Toast.makeText(UnbindByEmailActivity.this, unbindInfo.getSuccessToastRes(), Toast.LENGTH_SHORT).show();
            // The user is cached and the screen closes two seconds after the cache emits, with no
            // scheduler switch here.
            Observable.just(userEntity)
                    .flatMap(user ->
                            UserUtils
                                    .cacheUser(user)
                                    .toObservable())
                    .delay(2000L, TimeUnit.MILLISECONDS)
                    .subscribe(user -> finish());
        }

        @Override
        public void onError(Throwable e) {
            confirmButton.setProgress(-1);
            super.onError(e);
        }

        @Override
        public void onFinish(boolean success) {
            // Posts the reset after every unbind request, so a failed attempt reopens the form two
            // seconds later.
            handler.postDelayed(resetRunnable, 2000);
        }
    };

    private ApiObserver<Void> sendCodeObserver = new ApiObserver<Void>(UnbindByEmailActivity.this) {
        @Override
        public void onSuccess(Void nothing) {
            onCodeSent(nothing);
        }

        @Override
        public void onStart() {
            disposables.add(getDisposable());
            // Stays disabled after a success because the countdown takes over; a failure posts the
            // reset two seconds later.
            sendCodeButton.setEnabled(false);
        }

        public void onCodeSent(Void nothing) {
            Toast.makeText(UnbindByEmailActivity.this,
                    R.string.send_verify_code_success,
                    Toast.LENGTH_SHORT)
                    .show();
            // Must come before countDown, whose ticks ask CountDownHelper.getRemainingMillis
            // whether to keep counting.
            CountDownHelper.markCodeSent();
            countDown();
        }

        @Override
        public void onFinish(boolean success) {
            if (!success) {
                handler.postDelayed(resetRunnable, 2000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removing the pending reset first keeps it from touching views after destruction.
        handler.removeCallbacks(resetRunnable);
        if (validator != null && validator.isValidating()) {
            validator.cancelAsync();
        }
        disposables.clear();
        super.onDestroy();
    }

    /**
     * 检查已发的验证码CountDown
     */
    private void countDown() {
        // Ticks every 500 ms on the main thread, with the first tick after 500 ms. While time
        // remains the label is updated, and the first tick that sees zero or less disposes the
        // countdown, restores the label and re-enables the button.
        countDownDisposable = Observable
                .interval(500L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.mainThread())
                .subscribe(l -> {
                    if (CountDownHelper.getRemainingMillis() > 0) {
                        CountDownHelper.showCountDown(sendCodeButton);
                    } else {
                        countDownDisposable.dispose();
                        sendCodeButton.setText(originalButtonText);
                        sendCodeButton.setEnabled(true);
                    }
                });
        // Tracked so that onDestroy stops the ticking along with the network requests.
        disposables.add(countDownDisposable);
    }
}
