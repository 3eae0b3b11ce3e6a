/*
 * Registers an account by email. The send-code click posts the typed email for a verification
 * code. The sign-in click checks that user name and code are filled, runs Saripaar validation,
 * then hashes both passwords and posts the registration form. Each request's BaseObserver disables
 * inputs in onStart, and a resetFormRunnable posted 2 s later re-enables them. VerifyCodeTimer,
 * used through static calls and polled by countDown, gates the send-code button, and onDestroy
 * clears every tracked subscription and the pending reset.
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
import com.obvinor.user.beans.EmailSignInForm;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/user/register/email")
public class RegisterByEmailActivity extends BaseActivity implements Validator.ValidationListener {
    private ApiService apiService;
    private Validator validator;

    /**
     * Messages are string resource names, not display text; onValidationFailed maps them to
     * resource ids.
     */
    @NotEmpty(message = "error_email_empty")
    @Email(message = "error_email")
    EditText emailInput;
    /**
     * No Saripaar rule here; the sign-in click filter catches a blank code.
     */
    EditText verifyCodeInput;

    /**
     * Never checked, so it may be empty and is sent as typed.
     */
    EditText invitationCodeInput;

    @NotEmpty(message = "error_username")
    EditText userNameInput;

    /**
     * ALPHA_NUMERIC scheme with a minimum of 8 characters, so a 7-character entry fails.
     */
    @Password(message = "error_password", scheme = Password.Scheme.ALPHA_NUMERIC, min = 8)
    EditText passwordInput;

    @ConfirmPassword(message = "error_password_repeat")
    EditText passwordRepeatInput;

    /**
     * Original caption, read in onCreate before any countdown changes it, and restored by
     * countDown when the timer runs out.
     */
    private String sendCodeButtonText;

    private StateButton sendCodeButton;

    private ActionProcessButton signInButton;

    private Disposable countDownDisposable;

    /**
     * Constructed with the activity on the main thread, so delayed resets run where views may be
     * touched.
     */
    Handler handler = new Handler();

    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Keeps the send-code button disabled from onStart until the countdown ends or, after a
     * failure, the delayed reset runs.
     */
    BaseObserver<Void> sendCodeObserver = new BaseObserver<Void>(this) {
        @Override
        public void onSuccess(Void aVoid) {
            onCodeSent(aVoid);
        }

        @Override
        public void onStart() {
            // Tracking the request lets onDestroy cancel it mid-flight.
            disposables.add(getDisposable());
            sendCodeButton.setEnabled(false);
        }

        public void onCodeSent(Void v) {
            Toast.makeText(RegisterByEmailActivity.this, R.string.send_verify_code_success, Toast.LENGTH_SHORT).show();
            VerifyCodeTimer.start();
            countDown();
        }

        @Override
        public void onEnd(boolean onSuccess) {
            // Only failures schedule a reset; after a success the countdown owns the button.
            if (!onSuccess) {
                handler.postDelayed(resetFormRunnable, 2000);
            }
        }
    };

    BaseObserver<UserEntity> registerObserver = new BaseObserver<UserEntity>(this) {
        @Override
        public void onSuccess(UserEntity userEntity) {
            onRegistered(userEntity);
        }

        @Override
        public void onStart() {
            disposables.add(getDisposable());
            // ActionProcessButton treats 1 as in progress, 100 as complete, -1 as error and 0 as
            // normal.
            signInButton.setProgress(1);
            signInButton.setEnabled(false);
            emailInput.setEnabled(false);
            verifyCodeInput.setEnabled(false);
            invitationCodeInput.setEnabled(false);
            userNameInput.setEnabled(false);
            passwordInput.setEnabled(false);
            passwordRepeatInput.setEnabled(false);
            sendCodeButton.setEnabled(false);
        }

        public void onRegistered(UserEntity userEntity) {
            signInButton.setProgress(100);
            Toast.makeText(RegisterByEmailActivity.this, R.string.register_success, Toast.LENGTH_SHORT).show();
            // finish runs 2000 ms after UserManager's save emits; a save error is only printed and
            // the activity stays open.
            Observable.just(userEntity).flatMap(entity -> UserManager.getInstance().saveUser(entity).toObservable())
                    .delay(2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entity -> RegisterByEmailActivity.this.finish(),
                            Throwable::printStackTrace);

        }

        @Override
        public void onError(Throwable throwable) {
            signInButton.setProgress(-1);
            super.onError(throwable);
        }

        @Override
        public void onEnd(boolean onSuccess) {
            // Posted on every end, success included, so the form re-enables at about the time the
            // delayed finish runs.
            handler.postDelayed(resetFormRunnable, 2000);
        }
    };

    Runnable resetFormRunnable = new Runnable() {
        @Override
        public void run() {
            signInButton.setProgress(0);
            signInButton.setEnabled(true);
            emailInput.setEnabled(true);
            verifyCodeInput.setEnabled(true);
            invitationCodeInput.setEnabled(true);
            userNameInput.setEnabled(true);
            passwordInput.setEnabled(true);
            passwordRepeatInput.setEnabled(true);
            // Sending is re-enabled only when no cooldown is left, so a reset in the middle of a
            // countdown leaves the button for countDown to release.
            sendCodeButton.setEnabled(VerifyCodeTimer.getRemainingTime() <= 0);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_by_email);
        apiService = ApiTool.getRetrofit(this).create(ApiService.class);
        validator = new Validator(this);
        validator.setValidationListener(this);
        emailInput = $(R.id.email);
        verifyCodeInput = $(R.id.verify_code);
        invitationCodeInput = $(R.id.invitation_code);
        userNameInput = $(R.id.user_name);
        passwordInput = $(R.id.et_password);
        passwordRepeatInput = $(R.id.password_repeat);
        sendCodeButton = $(R.id.send_verify_code);
        signInButton = $(R.id.signin_button);
        sendCodeButtonText = sendCodeButton.getText().toString();
        // Resumes a cooldown still running from an earlier send, made on this screen or the phone
        // screen, since both use the same static timer.
        if (VerifyCodeTimer.getRemainingTime() > 0) {
            sendCodeButton.setEnabled(false);
            VerifyCodeTimer.updateButton(sendCodeButton);
            countDown();
        }
        // Clicks with an empty email are dropped without a request.
        ib(R.id.send_verify_code).filter(o -> !TextUtils.isEmpty(is(R.id.email)))
                .map(o -> is(R.id.email))
                .subscribe(s -> ApiTool.apply(apiService.sendEmailVerifyCode(s), sendCodeObserver));
        // Shows a toast for each blank field, so both may appear. The click passes only when user
        // name and code are non-blank after trimming, and validate(true) then runs Saripaar
        // asynchronously.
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
        String email = is(R.id.email);
        String code = is(R.id.verify_code);
        String password = is(R.id.et_password);
        String passwordRepeat = is(R.id.password_repeat);
        String invitationCode = is(R.id.invitation_code);
        String userName = is(R.id.user_name);
        // Both entries are hashed with SHA-256 and both hashes go into the form.
        String passwordEncrypt = SHA256Encrypt.encrypt(password);
        String passwordReapetEncrypt = SHA256Encrypt.encrypt(passwordRepeat);
        EmailSignInForm form = new EmailSignInForm(email, userName, passwordEncrypt, passwordReapetEncrypt, code, invitationCode);
        ApiTool.BodyBuilder<EmailSignInForm> builder = new ApiTool.BodyBuilder<>(form);
        Observable<UserEntity> observable = apiService.registerByEmail(builder.build());
        ApiTool.apply(observable, registerObserver);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            // The collated message is used as a resource name; getIdentifier returns 0 when none
            // matches, so that error shows no toast.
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
        // Stops a pending reset from touching views after destroy.
        if (handler != null && resetFormRunnable != null) {
            handler.removeCallbacks(resetFormRunnable);
        }
        // Cancelling async validation keeps onValidationSucceeded from sending a request after
        // destroy.
        if (validator != null && validator.isValidating()) {
            validator.cancelAsync();
        }
        disposables.clear();
        super.onDestroy();
    }

    private void countDown() {
        // Polls every 500 ms on the main thread. With 1.2 s left, the ticks at 0.5 s and 1.0 s
        // refresh the button. The tick at 1.5 s finds no time left, disposes the interval,
        // restores the caption and enables the button.
        countDownDisposable = Observable.interval(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(l -> {
                    if (VerifyCodeTimer.getRemainingTime() > 0) {
                        VerifyCodeTimer.updateButton(sendCodeButton);
                    } else {
                        // The field is assigned well before the first tick, so it is non-null
                        // here.
                        countDownDisposable.dispose();
                        sendCodeButton.setText(sendCodeButtonText);
                        sendCodeButton.setEnabled(true);
                    }
                });
        disposables.add(countDownDisposable);
    }
}
