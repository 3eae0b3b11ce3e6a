/*
 * Links an email address to the signed-in user through two server calls: one asks for a
 * verification code, and the other binds the address together with the typed code. Button clicks
 * wired in initListener validate the input and then pass a UserApi call and one of two ApiCallback
 * objects built in initData to ApiClient.subscribe. The callbacks lock the controls when a request
 * starts and unlock them later through a delayed runnable posted on the shared handler. A sent
 * code starts a 60-second countdown whose countingDown flag keeps the send button off. onDestroy
 * removes the pending runnable, cancels the timer and clears the shared disposable set.
 */
package com.obvinor.user.function.bind;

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
import com.obvinor.user.AppResourceIds.IdRes;
import com.obvinor.user.AppResourceIds.LayoutRes;
import com.obvinor.user.AppResourceIds.StringRes;
import com.obvinor.user.beans.models.UserEntity;

import def.BasePresenter;
import def.RegexUtils;
import def.StringUtils;
import def.UserApi;
import def.UserManager;
import def.Route;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 绑定邮箱页
 * <p>
 */

@Route(path = "/user/bind/email")
public class BindEmailActivity extends MvpActivity implements BindContract.AmwayArticle {
    EditText      emailInput;
    EditText      verifyCodeInput;
    private Button        sendCodeButton;
    private ActionProcessButton   confirmButton;
    /**
     * Null until initData runs; sendVerifyCode hands it to ApiClient.subscribe with each send
     * request.
     */
    ApiCallback<Void>       sendCodeCallback;
    ApiCallback<UserEntity> bindCallback;
    private CountDownTimer countDownTimer;
    /**
     * True from countDown until the timer's onFinish; enableForm reads it so a delayed re-enable
     * cannot unlock the send button mid-countdown.
     */
    private boolean countingDown;
    /**
     * Created when the activity is constructed, so it posts to that thread's looper;
     * reenableRunnable is posted here and removed in onDestroy.
     */
    Handler     handler = new Handler();
    /**
     * Built in the constructor so the callbacks' onStart can add their subscriptions; cleared and
     * set to null in onDestroy.
     */
    private CompositeDisposable disposables;
    private ImageView contentIcon;
    private ImageView verifyCodeIcon;
    private UserApi   apiService;
    /**
     * A single shared instance, so the one removeCallbacks in onDestroy drops posts from both
     * callbacks.
     */
    Runnable reenableRunnable = () -> enableForm();

    public BindEmailActivity() {
        disposables = new CompositeDisposable();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected NewsSearchPresenter newPresenter() {
        return new NewsSearchPresenter();
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.activity_bind_email;
    }

    @Override
    public void initView() {
        emailInput = (EditText) findView(IdRes.et_bind_email_content);
        verifyCodeInput = (EditText) findView(IdRes.et_bind_email_verify_code);
        sendCodeButton = (Button) findView(IdRes.et_bind_email_send_verify_code);
        confirmButton = (ActionProcessButton) findView(IdRes.btn_bind_email_confirm);
        contentIcon = (ImageView) findView(IdRes.iv_bind_email_content);
        verifyCodeIcon = (ImageView) findView(IdRes.iv_bind_email_verify_code);
        setBackEnabled(true);
    }

    @Override
    public void initData() {
        // Both request methods call through this service, so it must exist before the first click
        // is handled.
        apiService = ApiClient.getRetrofit(this).create(UserApi.class);

        initSendCodeCallback();
        initBindCallback();

    }

    @Override
    public void initListener() {
        clicks(sendCodeButton).subscribe(this::onSendCodeClick);
        clicks(confirmButton).subscribe(this::onConfirmClick);
    }

    @Override
    protected void applyThemeColors(int customColor, int normalColor, int colorPrimaryDark, int alphaColor) {
        contentIcon.setColorFilter(alphaColor);
        verifyCodeIcon.setColorFilter(alphaColor);
        sendCodeButton.getBackground().setColorFilter(customColor, PorterDuff.Mode.SRC_ATOP);
        confirmButton.getBackground().setColorFilter(customColor, PorterDuff.Mode.SRC_ATOP);
    }

    private void onSendCodeClick(Object o) throws Exception {
        sendVerifyCode();
    }

    private void onConfirmClick(Object o) throws Exception {
        bindEmail();
    }

    private void sendVerifyCode() {
        String email = emailInput.getText().toString().trim();
        if (TextUtils.isEmpty(email) || !RegexUtils.isEmail(email)) {
            showToast(StringUtils.getString(getContext(), StringRes.msg_info_regex_wrong_email));
            return;
        }
        ApiClient.subscribe(apiService.sendEmailVerifyCode(email), sendCodeCallback);
    }

    private void bindEmail() {
        String email = emailInput.getText().toString().trim();
        String verifyCode = verifyCodeInput.getText().toString().trim();
        // The blank check runs first, so an empty email gets msg_empty rather than the wrong-email
        // toast; email "x" with code "1234" passes here and fails the regex below.
        if (StringUtils.isEmpty(email) || StringUtils.isEmpty(verifyCode)) {
            showToast(StringUtils.getString(getContext(), StringRes.msg_empty));
            return;
        }
        if (!RegexUtils.isEmail(email)) {
            showToast(StringUtils.getString(getContext(), StringRes.msg_info_regex_wrong_email));
            return;
        }
        ApiClient.subscribe(apiService.bindEmail(email, verifyCode), bindCallback);
    }

    private void initSendCodeCallback() {
        sendCodeCallback = new ApiCallback<Void>(this) {
            @Override
            public void onSuccess(Void result) {
                handleSendCodeSuccess(result);
            }

            @Override
            public void onStart() {
                // The request's disposable joins the shared set so onDestroy can dispose it while
                // in flight; the send button locks at once to stop repeat sends.
                disposables.add(getDisposable());
                sendCodeButton.setEnabled(false);
            }

            public void handleSendCodeSuccess(Void result) {
                showToast(StringUtils.getString(getContext(), StringRes.send_verify_code_success));
                // countDown raises countingDown, which the delayed enableForm then honours.
                countDown();
            }

            @Override
            public void onFinished(boolean canceled) {
                // A canceled request posts nothing, leaving the send button as onStart left it.
                if (!canceled) {
                    // After 2000 ms enableForm turns on every control, the send button only when no
                    // countdown is running.
                    handler.postDelayed(reenableRunnable, 2000);
                }
            }
        };
    }

    private void initBindCallback() {
        bindCallback = new ApiCallback<UserEntity>(this) {
            @Override
            public void onSuccess(UserEntity result) {
                handleBindSuccess(result);
            }

            @Override
            public void onStart() {
                // setInputsEnabled(false) locks every control and sets the confirm button's
                // progress to 1 for the request's duration.
                disposables.add(getDisposable());
                setInputsEnabled(false);
            }

            public void handleBindSuccess(UserEntity entity) {
                confirmButton.setProgress(100);

                showToast(getContext().getString(StringRes.bind_email_success));
                UserManager manager = UserManager.getInstance();
                // The screen returns RESULT_OK and closes only when UserManager accepts the new
                // address; otherwise it stays open and onFinished unlocks the form.
                if (manager.updateEmail(entity.getEmail())) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Progress -1 marks the button as failed before the base class handles the error.
                confirmButton.setProgress(-1);

                super.onError(throwable);
            }

            @Override
            public void onFinished(boolean canceled) {
                // Posted whether or not the request was canceled, unlike the send-code callback;
                // enableForm then resets progress to 0.
                handler.postDelayed(reenableRunnable, 2000);
            }
        };
    }

    private void enableForm() {
        setInputsEnabled(true);
        // After a successful send, countingDown is true, so the send button that setInputsEnabled
        // just turned on is switched off again.
        if (countingDown) {
            sendCodeButton.setEnabled(false);
        }
    }

    /**
     * All four controls toggle together; the confirm progress is 0 when enabled and 1 when
     * disabled.
     */
    public void setInputsEnabled(boolean enabled) {
        emailInput.setEnabled(enabled);
        verifyCodeInput.setEnabled(enabled);
        sendCodeButton.setEnabled(enabled);

        confirmButton.setEnabled(enabled);
        confirmButton.setProgress(enabled ? 0 : 1);
    }

    @Override
    protected void onDestroy() {
        // Dropping the pending runnable keeps a delayed enableForm from touching views after
        // destroy.
        if (handler != null && reenableRunnable != null) {
            handler.removeCallbacks(reenableRunnable);
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (disposables != null) {
            // Disposes every request that the callbacks' onStart added.
            disposables.clear();
            disposables = null;
        }

        super.onDestroy();
    }

    /**
     * 倒数计时
     */
    private void countDown() {
        //倒数60秒，一次1秒
        if (countDownTimer == null) {
            // 60000 ms in total with a tick every 1000 ms; created once and reused by later calls.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long l) {
                    // l is the remaining time in milliseconds, so 59000 shows 59, and 59400 also
                    // shows 59 because integer division rounds down.
                    sendCodeButton.setText(getResources().getString(StringRes.left_verify_seconds, l / 1000));
                }

                @Override
                public void onFinish() {
                    // Cleared before the button is re-enabled, so a later enableForm leaves the
                    // send button on.
                    countingDown = false;
                    sendCodeButton.setText(getString(StringRes.get_verify_code));
                    sendCodeButton.setEnabled(true);
                }
            };
        }
        // Calling start on the reused timer restarts the full 60 seconds.
        countingDown = true;
        countDownTimer.start();
    }
}
