/*
 * Binds an email address to the logged-in account in two steps. The send button requests a
 * verification code for the typed address and starts a countdown kept in VerifyCodeCache. The
 * confirm button runs Saripaar validation, whose success handler sends the address and code to
 * bindEmail. On a bind success the returned user is saved and the screen closes 1.5 seconds later.
 * Each request disables the controls in its callback's onStart, and resetRunnable re-enables them
 * two seconds after a failed code request or after any bind request ends.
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
import com.obvinor.mimikkoui.verifycode.VerifyCodeCache;
import com.obvinor.mimikkoui.userapi.UserApi;
import com.obvinor.mimikkoui.threading.Schedulers;
import com.obvinor.user.R;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/user/bind/email")
public class BindEmailActivity extends BaseActivity implements Validator.ValidationListener {
    Handler handler = new Handler();
    private UserApi api;

    /**
     * Saripaar reads these annotations; each message is a string resource name, which
     * onValidationFailed turns into a toast.
     */
    @Email(message = "error_email")
    @NotEmpty(message = "error_email_empty")
    EditText emailEdit;
    @NotEmpty(message = "error_verify_code_empty")
    EditText verifyCodeEdit;

    private ActionProcessButton confirmButton;
    private StateButton sendCodeButton;
    private String originalButtonText;
    private CompositeDisposable disposables = new CompositeDisposable();
    private Validator validator;
    private Disposable countDownDisposable;


    /**
     * After a successful send no reset is posted, so the button stays disabled until countDown
     * sees the cache's time run out and re-enables it.
     */
    ApiCallback<Void> sendCodeCallback = new ApiCallback<Void>(this) {
        @Override
        public void onStart() {
            disposables.add(getDisposable());
            sendCodeButton.setEnabled(false);
        }

        @Override
        public void onFinish(boolean success) {
            if (!success) {
                handler.postDelayed(resetRunnable, 2000);
            }
        }

        public void handleSendCodeSuccess(Void aVoid) {
            Toast.makeText(BindEmailActivity.this, R.string.send_verify_code_success, Toast.LENGTH_SHORT).show();
            VerifyCodeCache.markSent();
            countDown();
        }

        @Override
        public void onSuccess(Void aVoid) {
            handleSendCodeSuccess(aVoid);
        }


    };

    ApiCallback<UserEntity> bindCallback = new ApiCallback<UserEntity>(this) {
        @Override
        public void onStart() {
            disposables.add(getDisposable());
            confirmButton.setProgress(1);
            confirmButton.setEnabled(false);
            emailEdit.setEnabled(false);
            verifyCodeEdit.setEnabled(false);
            sendCodeButton.setEnabled(false);
        }

        @Override
        public void onError(Throwable throwable) {
            confirmButton.setProgress(-1);
            super.onError(throwable);
        }

        @Override
        public void onFinish(boolean success) {
            // Posted after a success as well, so the controls come back even while finish is
            // pending.
            handler.postDelayed(resetRunnable, 2000);
        }

        public void handleBindSuccess(UserEntity entity) {
            confirmButton.setProgress(100);
            Toast.makeText(BindEmailActivity.this, R.string.bind_email_success, Toast.LENGTH_SHORT).show();
            // The 1500 ms wait starts after UserStore.saveUser emits, so the user is saved before
            // the screen closes.
            Observable.just(entity)
                    .flatMap(userEntity -> UserStore.saveUser(userEntity).toObservable())
                    .delay(1500, TimeUnit.MILLISECONDS)
                    .subscribe(userEntity -> finish());
        }

        @Override
        public void onSuccess(UserEntity userEntity) {
            handleBindSuccess(userEntity);
        }


    };

    Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            confirmButton.setProgress(0);
            confirmButton.setEnabled(true);
            emailEdit.setEnabled(true);
            verifyCodeEdit.setEnabled(true);
            // The send button only comes back if no countdown is running; with time left,
            // countDown re-enables it when that time runs out.
            sendCodeButton.setEnabled(VerifyCodeCache.getRemainingTime() <= 0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (!UserStore.isLoggedIn()) {
            // finish() only asks for the activity to close, and onCreate goes on to set up the
            // views afterwards.
            finish();
        }

        setContentView(R.layout.activity_bind_email);
        setHomeVisible(true);

        api = ApiClient.getRetrofit(BindEmailActivity.this).create(UserApi.class);
        validator = new Validator(this);
        validator.setValidationListener(this);

        emailEdit = findChildView(R.id.email);
        verifyCodeEdit = findChildView(R.id.verify_code);
        sendCodeButton = findChildView(R.id.send_verify_code);
        confirmButton = findChildView(R.id.confirm_button);

        // Kept so countDown can put the label back when the countdown ends.
        originalButtonText = sendCodeButton.getText().toString();

        // Resumes a countdown started by an earlier send, for example when the screen is reopened
        // while time remains.
        if (VerifyCodeCache.getRemainingTime() > 0) {
            sendCodeButton.setEnabled(false);
            VerifyCodeCache.updateButton(sendCodeButton);
            countDown();
        }

        // Clicks with an empty email field are dropped and send nothing.
        observeClicksById(R.id.send_verify_code)
                .filter(o -> !TextUtils.isEmpty(getTextById(R.id.email)))
                .map(o -> getTextById(R.id.email))
                .subscribe(s -> ApiClient.request(BindEmailActivity.this.api.sendEmailVerifyCode(s), sendCodeCallback));
        // Passing true runs the validation asynchronously, and onDestroy cancels a validation
        // still in progress.
        observeClicksById(R.id.confirm_button)
                .subscribe(o -> validator.validate(true));


    }

    @Override
    public void onValidationSucceeded() {
        String email = getTextById(R.id.email);
        String code = getTextById(R.id.verify_code);
        ApiClient.request(api.bindEmail(email, code), bindCallback);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            String errorMessage = error.getCollatedErrorMessage(this);
            // The collated message is looked up as a string resource name, and getIdentifier
            // returns 0 when none matches, in which case that error shows no toast. Example: a
            // message of error_verify_code_empty is only shown if a string resource of that name
            // exists.
            int errorCode = getResources().getIdentifier(errorMessage, "string", getPackageName());
            if (errorCode > 0) {
                Toast.makeText(BindEmailActivity.this, errorCode, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the pending reset stops it from running against this activity's views after
        // destruction.
        if (handler != null && resetRunnable != null)
            handler.removeCallbacks(resetRunnable);
        if (validator != null && validator.isValidating())
            validator.cancelAsync();
        // Disposes everything added by the callbacks' onStart and by countDown, including a
        // running countdown.
        disposables.clear();
        super.onDestroy();
    }

    private void countDown() {
        // Polls the cache every 500 ms on the main thread and refreshes the button text while time
        // remains. On the first tick with no time left, it disposes itself, restores the label and
        // enables the button.
        countDownDisposable = Observable.interval(500, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (VerifyCodeCache.getRemainingTime() > 0) {
                            VerifyCodeCache.updateButton(sendCodeButton);
                        } else {
                            countDownDisposable.dispose();
                            sendCodeButton.setText(originalButtonText);
                            sendCodeButton.setEnabled(true);
                        }
                    }
                });
        disposables.add(countDownDisposable);
    }

}
