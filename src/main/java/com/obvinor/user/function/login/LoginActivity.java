/*
 * Login screen that offers username and password login, QQ and WeChat login, links to password
 * recovery and registration, and a drop-down of saved accounts supplied by LoginPopupHelper.
 * Credentials go to LoginPresenter.login with a null payload, and platform logins go to
 * oauthLogin. When the presenter reports an OAuth payload, a dialog offers three choices: bind it
 * to an existing account by opening BindOAuthActivity, log in without binding, or do nothing.
 * accountListExpanded, accountPopup and the faded login panel are kept in step by
 * toggleAccountList and the two popup callbacks. onActivityResult passes results to UMShareAPI so
 * the platform login flow can finish.
 */
package com.obvinor.user.function.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dd.processbutton.iml.ActionProcessButton;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.MvpActivity;
import com.obvinor.user.R;
import com.obvinor.user.beans.OAuthPayload;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import def.Router;
import def.StatusBarUtils;
import def.BasePresenter;
import def.AccountSettings;
import def.ff;

/**
 * 登陆界面视图实现
 */
@ff(path = "/user/saveLoginInfo")
public class LoginActivity extends MvpActivity implements LoginContract.LoginView {

    /**
     * Two seconds pass between scheduleLoadingReset and resetLoading enabling the controls again.
     */
    private static final int DELAY_MS = 2000;

    private EditText usernameInput;
    private EditText passwordInput;
    private ActionProcessButton loginButton;
    private ImageView icon, userPic, pwdPic;

    /**
     * True while the saved-account list is open; toggleAccountList flips it, and both popup
     * callbacks set it back to false.
     */
    private boolean accountListExpanded = false;
    private TextView tv_forget_pswd;
    private TextView tv_register;
    private ImageView user_right_icon;
    private View forget_register_panel;
    private View idDividerView;
    private View idContainer;
    private View pwdContainer;
    private View relative_linear;
    /**
     * Popup returned by LoginPopupHelper; it is set to null whenever this class learns it has
     * closed, so that a closed instance is not dismissed again.
     */
    private PopupWindow accountPopup;
    /**
     * Held so that onDestroy can dismiss the bind prompt if it is still showing.
     */
    private AlertDialog bindDialog;

    private Handler handler = new Handler();
    /**
     * Kept as one field so that onDestroy removes the same instance that scheduleLoadingReset
     * posted.
     */
    private final Runnable hideLoadingRunnable = () -> resetLoading();

    private void resetLoading() {
        setLoading(false);
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    protected LoginPresenter buildPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    protected void applyThemeColors(int primaryColor, int primaryDarkColor,
                                    int primaryTextColor, int secondaryTextColor) {
        icon.setColorFilter(primaryColor);
        userPic.setColorFilter(secondaryTextColor);
        pwdPic.setColorFilter(secondaryTextColor);
        tv_forget_pswd.setTextColor(primaryColor);
        tv_register.setTextColor(primaryColor);
        loginButton.getBackground().setColorFilter(primaryColor, PorterDuff.Mode.SRC);
    }

    @Override
    public void initViews() {
        usernameInput = (EditText) kf(R.id.et_username);
        passwordInput = (EditText) kf(R.id.et_password);
        loginButton = (ActionProcessButton) kf(R.id.login_button);
        icon=(ImageView) kf(R.id.icon);
        userPic=(ImageView) kf(R.id.user_Pic);
        pwdPic=(ImageView) kf(R.id.pwd_pic);
        tv_forget_pswd=(TextView) kf(R.id.tv_forget_pswd);
        tv_register=(TextView) kf(R.id.tv_register);
        user_right_icon = (ImageView) kf(R.id.user_right_icon);
        idContainer = kf(R.id.user_login_id_container);
        forget_register_panel = kf(R.id.user_service_helper_container);
        idDividerView = kf(R.id.login_divider_gray);
        pwdContainer = kf(R.id.user_login_pwd_container);
        relative_linear = kf(R.id.relative_linear);
        // Dark status-bar icons are requested only when the account settings do not use the dark
        // theme.
        StatusBarUtils.setLightStatusBar(this, !AccountSettings.getInstance().isDarkTheme());
    }

    @Override
    public void loadData() {
        ((LoginPresenter) this.mPresenter).init();
        // Saved accounts are loaded here; until hasAccounts reports some, tapping the arrow icon
        // does nothing.
        LoginPopupHelper.getInstance().loadAccounts();
    }

    @Override
    public void bindEvents() {
        clicks(loginButton)
                .subscribe(this::onLoginClick);

        clicksById(R.id.tv_forget_pswd)
                .subscribe(this::onForgetPasswordClick);

        clicksById(R.id.layout_qq)
                .subscribe(this::onQqClick);

        clicksById(R.id.layout_wechat)
                .subscribe(this::onWechatClick);

        clicksById(R.id.tv_not_login)
                .subscribe(this::onNotLoginClick);

        clicksById(R.id.tv_forget_pswd)
                .subscribe(this::onForgetPasswordClick2);

        clicksById(R.id.tv_register)
                .subscribe(this::onRegisterClick);

        clicksById(R.id.user_right_icon)
                .subscribe(this::onAccountListClick);

        // Tapping the username field only dismisses an open popup; the expanded flag and the panel
        // are not changed here.
        usernameInput.setOnClickListener((v) -> onUsernameClick(v));
    }

    // -------------------- 事件处理 --------------------

    /**
     * 登录按钮点击事件
     */
    private void onLoginClick(Object v) throws Exception {
        attemptLogin();
    }

    /**
     * 忘记密码点击事件
     */
    private void onForgetPasswordClick(Object event) throws Exception {
        // Opens phone-based password recovery without closing this screen.
        Router.getInstance()
                .build("/user/findpassword/phone")
                .cn(this);
    }

    /**
     * QQ登录按钮点击事件
     */
    private void onQqClick(Object event) throws Exception {
        loginWithPlatform(SHARE_MEDIA.QQ);
    }

    /**
     * 微信登录按钮点击事件
     */
    private void onWechatClick(Object event) throws Exception {
        loginWithPlatform(SHARE_MEDIA.WEIXIN);
    }

    /**
     * 暂不登录按钮点击事件
     */
    private void onNotLoginClick(Object event) throws Exception {
        onFinish();
    }

    /**
     * 忘记密码按钮点击事件(第二个)
     */
    private void onForgetPasswordClick2(Object event) throws Exception {
        Router.getInstance()
                .build("/user/findpassword/phone")
                .cn(this);
    }

    /**
     * 立即注册按钮点击事件
     */
    private void onRegisterClick(Object event) throws Exception {
        // Registration opens on top of the login screen, which stays open.
        Router.getInstance()
                .build("/user/register")
                .cn(this);
    }

    /**
     * 账号列表图标点击事件
     */
    private void onAccountListClick(Object event) throws Exception {
        toggleAccountList();
    }

    /**
     * 用户名输入框点击事件
     */
    private void onUsernameClick(View view) {
        if (accountPopup != null && accountPopup.isShowing()) {
            accountPopup.dismiss();
        }
    }

    /**
     * 接收到OAuth信息时弹出提示
     */
    @Override
    public void onOAuthPayload(OAuthPayload payload) {
        // A dialog needs a live window, so nothing is shown once the activity has been destroyed.
        if (this.isDestroyed()) {
            return;
        }

        // Yes opens the bind screen, No hands the payload to loginWithoutBind, and the neutral
        // button only closes the dialog.
        bindDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.login_bind_account))
                .setMessage(getString(R.string.login_tip_nologin))
                .setPositiveButton(getString(R.string.login_yes), (dialog, which) -> {
                    onBindConfirm(payload, dialog, which);
                })
                .setNegativeButton(getResources().getString(R.string.login_no), (dialog, which) -> {
                    onBindDecline(payload, dialog, which);
                })
                .setNeutralButton(getResources().getString(R.string.login_nologin), (dialog, which) -> {
                    onNeutralClick(dialog, which);
                })
                .show();
    }

    /**
     * 确认绑定事件
     */
    private void onBindConfirm(OAuthPayload payload, DialogInterface dialog, int which) {
        // The payload travels as the "payload" extra, which BindOAuthActivity's autowired injector
        // reads back by the same key.
        Router.getInstance()
                .build("/user/bind/oauth")
                .c("payload", payload)
                .cn(this);

        // 关闭登录界面
        this.finish();
    }

    /**
     * 拒绝绑定
     */
    private void onBindDecline(OAuthPayload payload, DialogInterface dialog, int which) {
        // Without a presenter the No choice does nothing; otherwise the payload is used to log in
        // without linking an existing account.
        if (this.mPresenter != null) {
            ((LoginPresenter) this.mPresenter).loginWithoutBind(payload);
        }
    }

    /**
     * 暂不登录按钮点击事件
     */
    private static void onNeutralClick(DialogInterface dialog, int which) {
        // ignore
    }
    // -------------------- 视图控制 --------------------

    @Override
    public void setLoading(boolean isLoading) {
        // Progress 1 shows the in-progress state and 0 the idle state; the inputs are locked
        // together with the button while a request runs.
        this.loginButton.setProgress(isLoading ? 1 : 0);

        this.loginButton.setEnabled(!isLoading);
        this.usernameInput.setEnabled(!isLoading);
        this.passwordInput.setEnabled(!isLoading);
    }

    @Override
    public void onLoginSuccess() {
        // Unlike the bind screen, no flag is kept, because this screen has nothing to undo on
        // destroy.
        this.loginButton.setProgress(100);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes a pending reset so that resetLoading does not touch the views after destruction.
        if (handler != null && hideLoadingRunnable != null) {
            handler.removeCallbacks(hideLoadingRunnable);
        }
        super.onDestroy();
        // The dialog and the popup are closed here so that their windows do not outlive the
        // activity; the references are cleared after dismissing.
        if(bindDialog != null) {
            bindDialog.dismiss();
            bindDialog = null;
        }
        if (accountPopup != null && accountPopup.isShowing()) {
            accountPopup.dismiss();
            accountPopup = null;
        }
    }

    @Override
    public void scheduleLoadingReset() {
        handler.postDelayed(hideLoadingRunnable, DELAY_MS);
    }

    // ==================== 行为 ====================

    /**
     * 尝试使用用户名/密码登录
     */
    private void attemptLogin() {
        // Both fields are trimmed, so a password that begins or ends with spaces is sent without
        // them; the null payload marks this as a plain login.
        String username = this.usernameInput.getText().toString().trim();
        String password = this.passwordInput.getText().toString().trim();

        ((LoginPresenter) this.mPresenter).login(username, password, null);
    }

    /**
     * 切换账号列表PopupWindow显示状态
     */
    private void toggleAccountList() {
        // With no saved accounts the tap is ignored and no state changes.
        if (!LoginPopupHelper.getInstance().hasAccounts()) {
            return;
        }

        // The username row is the anchor, so the list opens directly under it.
        View anchor = kf(R.id.user_login_id_container);
        if (!accountListExpanded) {
            // Any leftover popup is closed before a new one is made, so two are never shown at
            // once.
            if (accountPopup != null && accountPopup.isShowing()) {
                accountPopup.dismiss();
            }

            // Hides the password row, the divider and the help links while the list is open.
            setLoginPanelVisibility(View.INVISIBLE);

            // The dismiss callback and the selection callback both restore the panel and clear the
            // flag and the popup reference.
            accountPopup = LoginPopupHelper.getInstance()
                    .showAccountPopup(this, anchor,
                            () -> onAccountListDismissed(),
                            selectedId -> onAccountSelected(selectedId));

            ((AppCompatImageView) kf(R.id.user_right_icon))
                    .setImageResource(R.drawable.ic_line_user_up_arrow);

            // A second tap on the icon now takes the else branch and closes the list.
            accountListExpanded = true;
        }
        else {
            // The panel is restored before the lifecycle and null checks, so it becomes visible
            // even when the method returns early.
            setLoginPanelVisibility(View.VISIBLE);
            if(this.isFinishing() || this.isDestroyed() || accountPopup == null) {
                return;
            }
            ((AppCompatImageView) kf(R.id.user_right_icon))
                    .setImageResource(R.drawable.ic_line_user_down_arrow);
            // The popup reference is cleared after dismissing, so the next toggle builds a fresh
            // popup.
            if (accountPopup != null && accountPopup.isShowing()) {
                accountPopup.dismiss();
                accountPopup = null;
            }
            accountListExpanded = false;
        }
    }

    /**
     * 账号列表关闭事件
     */
    private void onAccountListDismissed() {
        ((AppCompatImageView) kf(R.id.user_right_icon))
                .setImageResource(R.drawable.ic_line_user_down_arrow);

        setLoginPanelVisibility(View.VISIBLE);

        accountListExpanded = false;
        accountPopup = null;
    }

    /**
     * 选择账号事件
     */
    private void onAccountSelected(String selectedId) {
        // Only the username is filled in; the password field keeps whatever it held.
        this.usernameInput.setText(selectedId);
        setLoginPanelVisibility(View.VISIBLE);
        accountListExpanded = false;
        accountPopup = null;
    }

    /**
     * 设置登录面板显示状态
     */
    private void setLoginPanelVisibility(int visible) {
        // Any value other than VISIBLE counts as hiding; toggleAccountList passes INVISIBLE.
        boolean isVisibilityMode = visible == View.VISIBLE;
        fadeView(forget_register_panel, isVisibilityMode);
        fadeView(idDividerView, isVisibilityMode);
        fadeView(pwdContainer, isVisibilityMode);

        // While the list is open, the ID row takes the upper-rounded background in place of the
        // outer layout's rounded one; closing the list swaps them back.
        if (isVisibilityMode) {
            // 展开状态：恢复原样式
            idContainer.setBackgroundColor(Color.TRANSPARENT);
            relative_linear.setBackgroundResource(R.drawable.bg_login_round);
        } else {
            // 收起状态：调整圆角样式
            idContainer.setBackgroundResource(R.drawable.bg_login_round_upper);
            relative_linear.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void fadeView(View view, boolean visible) {
        // Fading in takes 400 ms and fading out 200 ms; visibility changes only when the animation
        // ends, and hidden views become INVISIBLE, not GONE, so the layout keeps its size.
        view.animate()
                .alpha(visible ? 1f : 0f)
                .setDuration(visible ? 400 : 200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Runs at the end of the animation, so a faded-out view keeps taking
                        // touches until the fade finishes.
                        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                    }
                });
    }

    // ========== 第三方登录逻辑 ==========

    /**
     * 使用第三方登录
     */
    @SuppressLint("CheckResult")
    private void loginWithPlatform(SHARE_MEDIA platform) {
        ((LoginPresenter) mPresenter).oauthLogin(platform);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The QQ or WeChat authorization screen reports back here, and UMShareAPI needs this
        // result to complete the login started by loginWithPlatform.
        UMShareAPI.get(this)
                .onActivityResult(requestCode, resultCode, data);
    }
}
