/*
 * Screen for changing a bound phone number or email. In initData the "type" extra is injected; an
 * empty type closes the screen, and otherwise it picks the icons, hints and title. Taps on
 * send-code and confirm read the text fields and hand them, with the type, to ChangeBindPresenter.
 * The presenter drives this view back through setSendCodeEnabled, startCountdown, setLoading and
 * onBindSuccess. A single 60-second countdown timer is created on first use, reused afterwards,
 * and cancelled in onDestroy.
 */
package com.obvinor.user.function.changebind;

import android.graphics.PorterDuff;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dd.processbutton.iml.ActionProcessButton;
import com.obvinor.common.config.enums.LoginType;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.MvpActivity;
import com.obvinor.user.AppResourceIds.DrawableRes;
import com.obvinor.user.AppResourceIds.IdRes;
import com.obvinor.user.AppResourceIds.LayoutRes;
import com.obvinor.user.AppResourceIds.StringRes;

import def.Autowired;
import def.BasePresenter;
import def.Route;
import def.Router;
import def.StringUtils;

@Route(
        path = "/user/changebind"
)
public class ChangeBindActivity extends MvpActivity
        implements ChangeBindContract.View {

    /**
     * Holds a LoginType constant name, compared against MOBILE_PHONE and EMAIL; it is filled by
     * Router injection in initData, not by this class.
     */
    @Autowired
    String type; //绑定方式的类型 手机或者邮箱

    private Button sendCodeButton;

    private EditText historyContentInput;
    private EditText contentInput;
    private EditText verifyCodeInput;

    private TextView hintText;

    private AppCompatImageView historyPicView;
    private AppCompatImageView contentPicView;
    private AppCompatImageView sendPicView;

    private ActionProcessButton submitButton;

    /**
     * Created lazily in startCountdown, reused for later countdowns, and cancelled and cleared in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected BasePresenter createPresenter() {
        // Other methods cast presenter to ChangeBindPresenter, so any override of
        // createPresenterImpl must return that type.
        return createPresenterImpl();
    }

    @Override
    public void initViews() {
        historyPicView = (AppCompatImageView) findView(IdRes.iv_history_pic);
        contentPicView = (AppCompatImageView) findView(IdRes.iv_content_pic);
        sendPicView = (AppCompatImageView) findView(IdRes.iv_send_pic);
        historyContentInput = (EditText) findView(IdRes.et_history_content);
        contentInput = (EditText) findView(IdRes.et_content);
        verifyCodeInput = (EditText) findView(IdRes.et_verify_code);
        hintText = (TextView) findView(IdRes.tv_hint_content);
        sendCodeButton = (Button) findView(IdRes.btn_send_code);
        submitButton = (ActionProcessButton) findView(IdRes.btn_confirm);
        setBackEnabled(true);
    }

    @Override
    public void initData() {

        // Injection must come before the emptiness check; a missing or empty type finishes the
        // screen before the presenter or any view is touched.
        Router.getInstance().inject(this);
        if (TextUtils.isEmpty(type)) {
            finish();
            return;
        }

        ((ChangeBindPresenter) presenter).setBindType(type);

        updateHintsForType(type);
    }

    /**
     * 更新提示信息根据绑定类型
     *
     * @param type 绑定登录类型
     */
    private void updateHintsForType(String type) {
        // A type matching neither name leaves the layout's default icons, hints and title, yet the
        // presenter has already received it.
        if (type.equals(LoginType.MOBILE_PHONE.name())) {
            historyPicView.setImageDrawable(getResources().getDrawable(DrawableRes.ic_line_phone));
            contentPicView.setImageDrawable(getResources().getDrawable(DrawableRes.ic_line_phone));

            historyContentInput.setHint(getString(StringRes.msg_hint_history_phone));

            contentInput.setHint(getString(StringRes.phone_hint));

            hintText.setText(getString(StringRes.verify_notice_phone));

            setTitle(getString(StringRes.text_title_change_phone));
        } else if (type.equals(LoginType.EMAIL.name())) {
            historyPicView.setImageDrawable(getResources().getDrawable(DrawableRes.ic_line_email));
            contentPicView.setImageDrawable(getResources().getDrawable(DrawableRes.ic_line_email));

            historyContentInput.setHint(getString(StringRes.msg_hint_history_email));

            contentInput.setHint(getString(StringRes.email_hint));

            hintText.setText(getString(StringRes.verify_notice_email));

            setTitle(getString(StringRes.text_title_change_email));
        }
    }


    @Override
    public void bindListeners() {
        clicks(sendCodeButton)
                .subscribe(this::onSendCodeClick);
        clicks(submitButton)
                .subscribe(this::onConfirmClick);
    }

    private void onConfirmClick(@SuppressWarnings("unused") Object o) throws Exception {
        submitBind();
    }

    /**
     * 向服务器提交绑定身份
     */
    private void submitBind() {

        // No checks are made here; the raw field texts and the type are passed straight to the
        // presenter.
        String history = StringUtils.getText(historyContentInput);
        String content = StringUtils.getText(contentInput);
        String code = StringUtils.getText(verifyCodeInput);

        ((ChangeBindPresenter) presenter).submitBind(type, history, content, code);
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.activity_change_bind;
    }

    private void onSendCodeClick(@SuppressWarnings("unused") Object object) throws Exception {
        requestVerifyCode();
    }

    /**
     * 向服务器发请求以获取验证码
     */
    private void requestVerifyCode() {
        // Requesting a code needs only the old and new contact values, so the verify-code field is
        // not read.
        String history = StringUtils.getText(historyContentInput);
        String content = StringUtils.getText(contentInput);

        ((ChangeBindPresenter) presenter).requestVerifyCode(type, history, content);
    }

    protected ChangeBindPresenter createPresenterImpl() {
        return new ChangeBindPresenter();
    }

    @Override
    protected void applySkinColors(int primaryColor, int secondaryColor, int tertiaryColor, int tintColor) {
        historyPicView.setColorFilter(tintColor);
        contentPicView.setColorFilter(tintColor);
        sendPicView.setColorFilter(tintColor);

        // SRC mode replaces the background's pixels with the solid primary color, unlike the icon
        // tint above.
        sendCodeButton.getBackground().setColorFilter(primaryColor, PorterDuff.Mode.SRC);
        submitButton.getBackground().setColorFilter(primaryColor, PorterDuff.Mode.SRC);
    }

    @Override
    public void setSendCodeEnabled(boolean enabled) {
        sendCodeButton.setEnabled(enabled);
    }

    @Override
    public void startCountdown() {
        // With 60_000 ms and 1_000 ms ticks, each tick shows millisUntilFinished / 1_000 by
        // integer division, e.g. 59_400 ms shows 59. This method does not disable the button
        // itself; onFinish restores the label and re-enables it.
        if (countDownTimer == null) countDownTimer = new CountDownTimer(60_000, 1_000) {

            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeButton.setText(getResources().getString(StringRes.left_verify_seconds, millisUntilFinished / 1_000));
            }

            @Override
            public void onFinish() {
                sendCodeButton.setText(getString(StringRes.get_verify_code));
                setSendCodeEnabled(true);
            }
        };

        countDownTimer.start();
    }

    @Override
    public void setLoading(boolean loading) {

        // On ActionProcessButton, progress 1 shows the in-progress state and 0 the normal one;
        // onBindSuccess uses 100 for the completed state.
        submitButton.setProgress(loading ? 1 : 0);
        submitButton.setEnabled(!loading);

        historyContentInput.setEnabled(!loading);
        contentInput.setEnabled(!loading);
        verifyCodeInput.setEnabled(!loading);
        sendCodeButton.setEnabled(!loading);

    }

    @Override
    public void onBindSuccess() {
        // The completed state is shown and the screen closes at once, with no delay.
        submitButton.setProgress(100);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from writing to the button after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
