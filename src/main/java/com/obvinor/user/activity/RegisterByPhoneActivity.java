/*
 * Registers an account by phone number. Tapping send-code requests a code for the typed number.
 * Tapping sign-in requires a non-blank user name and code, then Saripaar validation, after which
 * both passwords are SHA-256 hashed into a PhoneSignInForm and posted. The two BaseObserver fields
 * lock the inputs when a request starts, and resetFormRunnable, posted 2 s after a request ends,
 * unlocks them. Send-code availability follows the static VerifyCodeTimer through countDown.
 * onDestroy cancels the pending reset, any async validation and every tracked subscription.
 */
package com.obvinor.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.dd.processbutton.iml.ActionProcessButton;
import com.obvinor.common.router.Route;
import com.obvinor.common.api.ApiService;
import com.obvinor.common.user.UserManager;
import com.obvinor.common.timer.VerifyCodeTimer;
import com.obvinor.common.utils.SHA256Encrypt;
import com.obvinor.common.utils.network.ApiTool;
import com.obvinor.common.utils.network.BaseObserver;
import com.obvinor.mimikkoui.ui_toolkit_library.button.StateButton;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.BaseActivity;
import com.obvinor.mimikkoui.user_library.beans.models.UserEntity;
import com.obvinor.user.R;
import com.obvinor.user.beans.PhoneSignInForm;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/user/register/phone")
public class RegisterByPhoneActivity extends BaseActivity implements Validator.ValidationListener {

    private ApiService apiService;
    private Validator validator;
    /**
     * Error messages here are string resource names resolved in onValidationFailed.
     */
    @NotEmpty(message = "error_phone_empty")
    EditText phoneInput;
    /**
     * Unannotated; a blank code is caught by the sign-in click filter.
     */
    EditText verifyCodeInput;

    /**
     * No check applies, so an empty invitation code is sent as is.
     */
    EditText invitationCodeInput;

    @NotEmpty(message = "error_username_empty")
    EditText userNameInput;

    /**
     * Must satisfy the ALPHA_NUMERIC scheme and be at least 8 characters long.
     */
    @Password(message = "error_password", scheme = Password.Scheme.ALPHA_NUMERIC, min = 8)
    EditText passwordInput;

    @ConfirmPassword(message = "error_password_repeat")
    EditText passwordRepeatInput;

    /**
     * Captured in onCreate, before updateButton can change the caption, so countDown can write it
     * back.
     */
    private String sendCodeButtonText;

    private StateButton sendCodeButton;

    private ActionProcessButton signInButton;

    private Disposable countDownDisposable;

    /**
     * Built during activity construction on the main thread, so posted resets run on that thread.
     */
    Handler handler = new Handler();

    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Disables send-code when the request starts. It comes back through countDown after a success
     * or through resetFormRunnable after a failure.
     */
    BaseObserver<Void> sendCodeObserver = new BaseObserver<Void>(this) {
        @Override
        public void onSuccess(Void aVoid) {
            onCodeSent(aVoid);
        }

        @Override
        public void onStart() {
            // Added so onDestroy can dispose an unfinished request.
            disposables.add(getDisposable());
            sendCodeButton.setEnabled(false);
        }

        public void onCodeSent(Void v) {
            Toast.makeText(RegisterByPhoneActivity.this, R.string.send_verify_code_success, Toast.LENGTH_SHORT).show();
            VerifyCodeTimer.start();
            countDown();
        }

        @Override
        public void onEnd(boolean onSuccess) {
            // A successful send leaves re-enabling to the countdown.
            if (!onSuccess) {
                handler.postDelayed(resetFormRunnable, 2000);
            }
        }
    };

    /**
     * Locks every input and sets the button's progress on start; onEnd always schedules the
     * unlock.
     */
    BaseObserver<UserEntity> registerObserver = new BaseObserver<UserEntity>(this) {
        @Override
        public void onSuccess(UserEntity userEntity) {
            onRegistered(userEntity);
        }

        @Override
        public void onStart() {
            disposables.add(getDisposable());
            signInButton.setProgress(1);
            signInButton.setEnabled(false);
            phoneInput.setEnabled(false);
            verifyCodeInput.setEnabled(false);
            invitationCodeInput.setEnabled(false);
            userNameInput.setEnabled(false);
            passwordInput.setEnabled(false);
            passwordRepeatInput.setEnabled(false);
            sendCodeButton.setEnabled(false);
        }

        public void onRegistered(UserEntity userEntity) {
            // 100 is ActionProcessButton's complete state, as -1 is error and 0 is normal.
            signInButton.setProgress(100);
            Toast.makeText(RegisterByPhoneActivity.this, R.string.register_success, Toast.LENGTH_SHORT).show();
            // The save is subscribed on the io scheduler. delay moves emissions to the computation
            // scheduler, so the second observeOn brings finish back to the main thread 2000 ms
            // later. Save errors are only printed.
            Observable.just(userEntity).flatMap(entity ->
                    UserManager.getInstance().saveUser(entity).toObservable())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).delay(2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entity -> RegisterByPhoneActivity.this.finish(), Throwable::printStackTrace);
        }

        @Override
        public void onError(Throwable throwable) {
            // Shows the error state before the base observer handles the failure.
            signInButton.setProgress(-1);
            super.onError(throwable);
        }

        @Override
        public void onEnd(boolean onSuccess) {
            // Runs after a success too, so inputs unlock at about the time the delayed finish
            // fires.
            handler.postDelayed(resetFormRunnable, 2000);
        }
    };

    Runnable resetFormRunnable = new Runnable() {
        @Override
        public void run() {
            signInButton.setProgress(0);
            signInButton.setEnabled(true);
            phoneInput.setEnabled(true);
            verifyCodeInput.setEnabled(true);
            invitationCodeInput.setEnabled(true);
            userNameInput.setEnabled(true);
            passwordInput.setEnabled(true);
            passwordRepeatInput.setEnabled(true);
            // Keeps send-code off while a cooldown remains; countDown enables it when the time
            // reaches zero.
            sendCodeButton.setEnabled(VerifyCodeTimer.getRemainingTime() <= 0);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_by_phone);
        apiService = ApiTool.getRetrofit(this).create(ApiService.class);
        validator = new Validator(this);
        validator.setValidationListener(this);
        phoneInput = $(R.id.phone);
        verifyCodeInput = $(R.id.verify_code);
        invitationCodeInput = $(R.id.invita_code);
        userNameInput = $(R.id.user_name);
        passwordInput = $(R.id.et_password);
        passwordRepeatInput = $(R.id.password_repeat);
        sendCodeButton = $(R.id.send_verify_code);
        signInButton = $(R.id.signin_button);
        sendCodeButtonText = sendCodeButton.getText().toString();
        // A cooldown started earlier, on this screen or the email screen, keeps the button
        // disabled and the countdown running.
        if (VerifyCodeTimer.getRemainingTime() > 0) {
            sendCodeButton.setEnabled(false);
            VerifyCodeTimer.updateButton(sendCodeButton);
            countDown();

        }
        // An empty phone field makes the click do nothing.
        ib(R.id.send_verify_code).filter(o -> !TextUtils.isEmpty(is(R.id.phone)))
                .map(o -> is(R.id.phone))
                .subscribe(s -> ApiTool.apply(apiService.sendPhoneVerifyCode(s), sendCodeObserver));
        // Each blank check shows its own toast. The click passes only when both trimmed values are
        // non-empty, and validate(true) then runs the Saripaar rules asynchronously.
        ib(R.id.signin_button).filter(o -> {
            boolean validata = false;
            if (userNameInput.getText().toString().trim().equals("")) {
                Toast.makeText(this, "阁下还没有输入用户ID呢", Toast.LENGTH_SHORT).show();
            }
            if (verifyCodeInput.getText().toString().trim().equals("")) {
                Toast.makeText(this, "阁下还没有输入验证码呢", Toast.LENGTH_SHORT).show();
            }
            if (!userNameInput.getText().toString().trim().equals("") && !verifyCodeInput.getText().toString().trim().equals("")) {
                validata = true;
            }
            return validata;
        }).subscribe(o -> validator.validate(true));
    }


    @Override
    public void onValidationSucceeded() {
        String phone = is(R.id.phone);
        String code = is(R.id.verify_code);
        String password = is(R.id.et_password);
        String passwordRepeat = is(R.id.password_repeat);
        String invitationCode = is(R.id.invita_code);
        String userName = is(R.id.user_name);
        // The repeat is hashed too, so the form carries two SHA-256 hashes and no plain text.
        String passwordEncrypt = SHA256Encrypt.encrypt(password);
        String passwordReapetEncrypt = SHA256Encrypt.encrypt(passwordRepeat);
        PhoneSignInForm form = new PhoneSignInForm(phone, userName, passwordEncrypt, passwordReapetEncrypt, code, invitationCode);
        ApiTool.BodyBuilder<PhoneSignInForm> builder = new ApiTool.BodyBuilder<>(form);
        Observable<UserEntity> observable = apiService.registerByPhone(builder.build());
        ApiTool.apply(observable, registerObserver);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {

            // The collated text is looked up as a string resource; an unmatched name gives id 0
            // and no toast.
            String message = error.getCollatedErrorMessage(this);
            // strings.xml error message key
            int id = getResources().getIdentifier(message, "string", getPackageName());
            if (id > 0) {
                // Display error messages ;)
                Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    protected void onDestroy() {
        // Removing the queued reset keeps it from running on destroyed views.
        if (handler != null && resetFormRunnable != null) {
            handler.removeCallbacks(resetFormRunnable);
        }
        // Stops an async validation from calling onValidationSucceeded after destroy.
        if (validator != null && validator.isValidating()) {
            validator.cancelAsync();
        }
        // clear disposes every tracked request and the countdown.
        disposables.clear();
        super.onDestroy();
    }

    private void countDown() {
        // Ticks every 500 ms on the main thread. If 0.8 s remain, the 0.5 s tick updates the
        // button. The 1.0 s tick finds no time left, so it disposes itself, restores the caption
        // and enables sending.
        countDownDisposable = Observable.interval(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(l -> {
                    if (VerifyCodeTimer.getRemainingTime() > 0) {
                        VerifyCodeTimer.updateButton(sendCodeButton);
                    } else {
                        // Non-null by now, since the field is set long before the first tick.
                        countDownDisposable.dispose();
                        sendCodeButton.setText(sendCodeButtonText);
                        sendCodeButton.setEnabled(true);
                    }
                });
        disposables.add(countDownDisposable);
    }
}
