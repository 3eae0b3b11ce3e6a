/*
 * Lets a logged-in user change their password. The confirm button, throttled to one tap per
 * second, starts asynchronous validation of the old password, the new one and its repeat. A
 * passing check sends both trimmed passwords to the change-password endpoint.
 * changePasswordCallback locks the form and drives the button's progress state while the request
 * runs, and closes the screen one second after a success. Through resetStateRunnable on the
 * handler, it also unlocks the form two seconds after every finish. A forgotten-password link
 * offers recovery by phone or email and routes to the matching screen. onDestroy drops the pending
 * reset, any running validation, the click subscription and the request.
 */
package com.obvinor.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dd.processbutton.iml.ActionProcessButton;
import com.obvinor.common.BaseActivity;
import com.obvinor.common.beans.models.UserEntity;
import com.obvinor.common.utils.network.ApiClient;
import com.obvinor.common.utils.network.ApiCallback;
import com.obvinor.common.utils.DialogUtils;
import com.obvinor.common.utils.StringUtils;
import com.obvinor.common.utils.UserStore;
import com.obvinor.mimikkoui.binding.ClickObservables;
import com.obvinor.mimikkoui.annotation.Route;
import com.obvinor.mimikkoui.api.UserApi;
import com.obvinor.mimikkoui.router.Router;
import com.obvinor.mimikkoui.inject.Injector;
import com.obvinor.mimikkoui.stream.FluentStream;
import com.obvinor.mimikkoui.function.Mapper;
import com.obvinor.mimikkoui.scheduling.Schedulers;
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

@Route(path = "/user/changepassword")
public class ChangePasswordActivity extends BaseActivity implements Validator.ValidationListener {
    @NotEmpty(message = "error_old_password_empty")
    EditText oldPasswordInput;
    /**
     * Needs at least 8 characters containing both letters and digits; e.g. abc12345 passes and
     * abcdefgh fails.
     */
    @Password(message = "error_password", min = 8, scheme = Password.Scheme.ALPHA_NUMERIC)
    EditText passwordInput;
    @ConfirmPassword(message = "error_password_repeat")
    EditText passwordRepeatInput;
    ActionProcessButton confirmButton;

    private UserApi userApi;
    private Validator validator;

    /**
     * Kept in a field so that onDestroy can dispose it.
     */
    Disposable clickSubscription;

    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!UserStore.isLoggedIn()) {
            finish();
        }
        setContentView(R.layout.activity_change_password);
        setHomeVisible(true);

        Injector.injectInto(this);
        userApi = ApiClient.retrofit(this).create(UserApi.class);
        validator = new Validator(this);
        validator.setValidationListener(this);

        oldPasswordInput = (EditText) findCachedView(R.id.old_password);
        passwordInput = (EditText) findCachedView(R.id.password);
        passwordRepeatInput = (EditText) findCachedView(R.id.password_repeat);
        confirmButton = (ActionProcessButton) findCachedView(R.id.confirm_button);

        // throttleFirst lets the first tap through and ignores others for the next 1000 ms, so a
        // quick double tap starts one validation.
        clickSubscription = ClickObservables.clicks(confirmButton)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.mainThread())
                .subscribe(o -> validator.validate(true));

        findCachedView(R.id.forget_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFindPasswordOptions();
            }
        });
    }

    @Override
    public void onValidationSucceeded() {
        // Both values are trimmed, so leading or trailing spaces typed in a password are not sent.
        String oldPassword = oldPasswordInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        // Only the old password is sent encoded
        oldPassword = StringUtils.encode(oldPassword);
        ApiClient.request(userApi.changePassword(oldPassword, password), changePasswordCallback);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            // Validation messages hold string resource names
            String resName = error.getCollatedErrorMessage(this);
            // A name with no matching string resource gives 0, and that error is skipped without a
            // toast.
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
        if (clickSubscription != null && !clickSubscription.isDisposed()) {
            clickSubscription.dispose();
        }
        // Cancels the request through its callback before the activity is torn down.
        if (changePasswordCallback != null) {
            changePasswordCallback.cancel(true);
        }
        super.onDestroy();
    }

    ApiCallback<UserEntity> changePasswordCallback = new ApiCallback<UserEntity>(this) {

        @Override
        public void onStart() {
            // Progress 1 puts the button in its working state; 100 and -1 later mark success and
            // error, and the reset's 0 returns it to normal.
            confirmButton.setProgress(1);
            confirmButton.setEnabled(false);

            oldPasswordInput.setEnabled(false);
            passwordInput.setEnabled(false);
            passwordRepeatInput.setEnabled(false);
        }

        @Override
        public void onSuccess(UserEntity data) {
            confirmButton.setProgress(100);
            Toast.makeText(ChangePasswordActivity.this, R.string.change_password_success, Toast.LENGTH_SHORT).show();
            // The entity only carries the one-second pause before finish(); it is not stored here.
            Observable.just(data)
                    .delay(1000, TimeUnit.MILLISECONDS)
                    .subscribe(userEntity -> finish());
        }

        @Override
        public void onError(Throwable e) {
            confirmButton.setProgress(-1);
            super.onError(e);
        }

        @Override
        public void onFinish(boolean cancel) {

            // Runs whether or not the request was cancelled; onDestroy removes the pending post.
            handler.postDelayed(resetStateRunnable, 2000);
        }
    };

    Runnable resetStateRunnable = new Runnable() {

        @Override
        public void run() {
            // Returning the button to its normal state lets the user retry after an error.
            confirmButton.setProgress(0);
            confirmButton.setEnabled(true);

            oldPasswordInput.setEnabled(true);
            passwordInput.setEnabled(true);
            passwordRepeatInput.setEnabled(true);
        }
    };

    private void showFindPasswordOptions() {
        // Titles are built from resource ids in list order, so dialog index 0 means phone and 1
        // means email.
        DialogUtils.showListDialog(this,
                R.string.user_forget_password,
                FluentStream.of(new Integer[]{R.string.find_password_by_phone,
                        R.string.find_password_by_email})
                        .map((Mapper<Integer, String>) this::getString)
                        .toList(),
                (dialog, which) -> {
                    // This screen is finished before routing, so going back from the recovery
                    // screen does not return here.
                    finish();
                    switch (which) {
                        case 0:
                            Router.getInstance().withPath("/user/findpassword/phone").start(this);
                            break;
                        case 1:
                            Router.getInstance().withPath("/user/findpassword/email").start(this);
                            break;
                    }
                });
    }
}
