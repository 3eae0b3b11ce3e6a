/*
 * Lets the signed-in user remove a bound phone, email, QQ or WeChat link by proving control of a
 * phone number. The user requests an SMS code, enters it, and the activity sends one of four
 * unbind requests chosen by the type extra. The click handlers rely on initData having built
 * userApi and both callbacks. Both callbacks share handler, enableFormRunnable,
 * compositeDisposable and the countingDown flag, so a delayed form re-enable does not wake the
 * send button during the 60-second code cooldown. onDestroy stops the pending runnable, the timer
 * and any running requests.
 */
package com.obvinor.user.function.unbind;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.obvinor.user.R;
import com.obvinor.user.beans.UnbindUIInfo;
import com.obvinor.user.beans.models.UserEntity;
import com.obvinor.user.enums.AuthType;

import def.Autowired;
import def.RegexUtils;
import def.Route;
import def.Router;
import def.StringUtils;
import def.UserApi;
import def.UserManager;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Description:解绑界面_手机号
 */
@Route(path = "/user/unbind/phone")
public class UnbindByPhoneActivity extends MvpActivity<UnbindPresenter> implements UnbindContract.View {
    /**
     * Filled from the intent extra "type" by injection; initData finishes the activity when it is
     * empty or UnbindUIInfo rejects it.
     */
    @Autowired
    String type;
    EditText phoneTextView;
    EditText verificationCodeTextView;
    private Button sendVerificationCodeButton;
    private ActionProcessButton confirmButton;
    private ImageView contentIcon;
    private ImageView verificationCodeIconView;
    /**
     * Created while the activity is built on the main thread, so delayed enableFormRunnable posts
     * run there and may touch views.
     */
    Handler handler = new Handler();

    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Kept as one instance so onDestroy can remove every pending delayed post with a single
     * removeCallbacks.
     */
    private Runnable enableFormRunnable = () -> enableForm();
    //计时
    private CountDownTimer countDownTimer;
    /**
     * Set by countDown and cleared by the timer's onFinish; enableForm checks it so the send
     * button stays off during the cooldown.
     */
    private boolean countingDown;
    //retrofit service
    private UserApi userApi;

    private ApiCallback<Void> sendCodeCallback;
    private ApiCallback<UserEntity> unbindCallback;
    private UnbindUIInfo unbindInfo;

    @Override
    protected UnbindPresenter createPresenter() {
        return new UnbindPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unbind_by_phone;
    }

    @Override
    protected void applyColors(int statusBarColor, int colorWindowBg, int colorThemeDark, int themeIconColor) {
        contentIcon.setColorFilter(themeIconColor);
        verificationCodeIconView.setColorFilter(themeIconColor);
        sendVerificationCodeButton.getBackground().setColorFilter(statusBarColor, PorterDuff.Mode.SRC);
        confirmButton.getBackground().setColorFilter(statusBarColor, PorterDuff.Mode.SRC);
    }

    @Override
    public void initViews() {
        phoneTextView = findView(R.id.et_unbind_phone_content);
        verificationCodeTextView = findView(R.id.et_unbind_phone_verify_code);
        sendVerificationCodeButton = findView(R.id.btn_unbind_phone_send_verify_code);
        confirmButton = findView(R.id.btn_unbind_phone_confirm);
        contentIcon = findView(R.id.iv_unbind_phone_content);
        verificationCodeIconView = findView(R.id.iv_unbind_phone_verify_code);
        enableBackButton(true);
    }

    @Override
    public void initData() {
        // Must run before the check below because type is only set by injection; each failed check
        // finishes the screen before userApi or the callbacks exist.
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
        if (UserManager.getInstance().getCurrentUser() == null) {
            finish();
            return;
        }
        setTitle(unbindInfo.getTitleRes());
        userApi = ApiClient.getRetrofit(this).create(UserApi.class);
        initSendCodeCallback();
        initUnbindCallback();
    }

    @SuppressLint("CheckResult")
    @Override
    public void bindEvents() {
        clickObservable(sendVerificationCodeButton).subscribe(this::onSendCodeClick);
        clickObservable(confirmButton).subscribe(this::onConfirmClick);
    }

    private void onSendCodeClick(Object o) throws Exception {
        sendPhoneVerifyCode();
    }

    private void onConfirmClick(Object o) throws Exception {
        unbindByPhone();
    }

    private void unbindByPhone() {
        String verifyCode = verificationCodeTextView.getText().toString().trim();
        String phone = phoneTextView.getText().toString().trim();
        // Both trimmed fields must be non-empty, else the generic empty message; the number format
        // is checked only after that.
        if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(verifyCode)) {
            if (!RegexUtils.isPhone(phone)) {
                showToast(StringUtils.getString(getContext(), R.string.msg_info_regex_wrong_phone));
                return;
            }
            //类型 0:手机号 1:邮箱 2:QQ 3:微信
            switch (unbindInfo.getType()) {
                case 0:
                    ApiClient.request(userApi.unbindPhoneByPhone(phone, verifyCode), unbindCallback);
                    break;
                case 1:
                    ApiClient.request(userApi.unbindEmailByPhone(phone, verifyCode), unbindCallback);
                    break;
                case 2:
                    // The server gets the AuthType constant's enum position, so reordering
                    // AuthType changes the value sent.
                    ApiClient.request(userApi.unbindThirdPartyByPhone(AuthType.QQ.ordinal(), phone, verifyCode), unbindCallback);
                    break;
                case 3:
                    //将枚举转化为int
                    ApiClient.request(userApi.unbindThirdPartyByPhone(AuthType.WEIXIN.ordinal(), phone, verifyCode), unbindCallback);
                    break;
                // An unknown type sends nothing and shows no message.
                default:
                    break;
            }
        } else {
            showToast(StringUtils.getString(getContext(), R.string.msg_empty));
        }
    }

    private void sendPhoneVerifyCode() {
        String phone = phoneTextView.getText().toString().trim();
        // An empty number gets the format message here, not the empty message, and no request is
        // made.
        if (TextUtils.isEmpty(phone) || !RegexUtils.isPhone(phone)) {
            showToast(StringUtils.getString(getContext(), R.string.msg_info_regex_wrong_phone));
            return;
        }
        ApiClient.request(userApi.sendPhoneCode(phone), sendCodeCallback);
    }


    //发送验证码回调
    private void initSendCodeCallback() {
        sendCodeCallback = new ApiCallback<Void>(this) {
            @Override
            public void onStart() {
                // The disposable is registered so onDestroy can cancel the request; only the send
                // button is disabled while the code is sent.
                compositeDisposable.add(getDisposable());
                sendVerificationCodeButton.setEnabled(false);
            }

            @Override
            public void onSuccess(Void data) {
                showToast(StringUtils.getString(getContext(), R.string.send_verify_code_success));
                // Starts the cooldown; a successful send leaves the button disabled because
                // onComplete returns early and only onFinish re-enables it.
                countDown();
            }

            @Override
            public void onComplete(boolean hasError) {
                if (!hasError) {
                    return;
                }
                // This runs only when there was an error. It re-enables the whole form 2000 ms
                // later, including the send button.
                handler.postDelayed(enableFormRunnable, 2000);
            }
        };
    }

    //解绑回调
    private void initUnbindCallback() {
        unbindCallback = new ApiCallback<UserEntity>(this) {
            @Override
            public void onStart() {
                compositeDisposable.add(getDisposable());
                // Locks every input and puts the confirm button into its in-progress state.
                setFormEnabled(false);
            }

            @Override
            public void onSuccess(UserEntity data) {
                // 100 is the finished state; the delayed enableForm later resets progress to 0.
                confirmButton.setProgress(100);
                // The toast comes before the entity check, so if checkUnbindSuccess returns false
                // the screen stays open and onComplete re-enables the form.
                showToast(getContext().getString(unbindInfo.getSuccessToastRes()));
                if (checkUnbindSuccess(data)) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                // -1 is the button's error state, shown until the delayed enableForm resets it;
                // super.onError keeps the base error handling.
                confirmButton.setProgress(-1);
                super.onError(e);
            }

            @Override
            public void onComplete(boolean hasError) {
                // Fires on both outcomes; the 2000 ms delay keeps the finished or error state
                // visible before inputs unlock.
                handler.postDelayed(enableFormRunnable, 2000);
            }
        };
    }

    private void enableForm() {
        setFormEnabled(true);
        // setFormEnabled(true) has just enabled the send button, so while the countdown runs it is
        // disabled again.
        if (countingDown) {
            sendVerificationCodeButton.setEnabled(false);
        }
    }

    //设置表单是否可用
    public void setFormEnabled(boolean enabled) {
        phoneTextView.setEnabled(enabled);
        verificationCodeTextView.setEnabled(enabled);
        sendVerificationCodeButton.setEnabled(enabled);
        confirmButton.setEnabled(enabled);
        // Progress 0 is the button's normal state and 1 its in-progress state.
        confirmButton.setProgress(enabled ? 0 : 1);
    }

    //倒计时
    private void countDown() {
        if (null == countDownTimer) {
            // Built once and restarted on later calls, so a second successful send resets the full
            // 60 s span.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, e.g. 30800 ms left shows 30.
                    sendVerificationCodeButton.setText(getResources()
                            .getString(R.string.left_verify_seconds, millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    // Clearing the flag lets a later enableForm keep the send button enabled.
                    countingDown = false;
                    sendVerificationCodeButton.setText(getString(R.string.get_verify_code));
                    sendVerificationCodeButton.setEnabled(true);
                }
            };
        }
        countingDown = true;
        countDownTimer.start();
    }

    public boolean checkUnbindSuccess(UserEntity data) {
        // Stays false for an unknown type, so no result is set and the screen stays open.
        boolean result = false;
        switch (unbindInfo.getType()) {
            case 0:
                // Success means the matching value in the entity returned by the server no longer
                // counts as bound per UserManager; the other cases test the email, QQ or WeChat
                // field the same way.
                result = !UserManager.getInstance().isPhoneBound(data.getPhonenum());
                break;
            case 1:
                result = !UserManager.getInstance().isEmailBound(data.getEmail());
                break;
            case 2:
                result = !UserManager.getInstance().isQqBound(data.getQqOpenid());
                break;
            case 3:
                result = !UserManager.getInstance().isWxBound(data.getWxOpenid());
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // Dropping the pending post stops enableForm from touching views after destruction;
        // cancelling the timer does the same for onTick and onFinish.
        if (handler != null && enableFormRunnable != null) {
            handler.removeCallbacks(enableFormRunnable);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (null != compositeDisposable) {
            // Disposes every request still running so their callbacks do not reach this activity
            // after destruction.
            compositeDisposable.clear();
            compositeDisposable = null;
        }
        super.onDestroy();
    }
}
