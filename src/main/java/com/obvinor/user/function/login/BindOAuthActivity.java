/*
 * Screen where a user who signed in through a social platform enters an existing username and
 * password so that the pending OAuth payload is bound to that account. LoginActivity opens it
 * through Router with path "/user/bind/oauth" and the payload as the "payload" extra. initViews
 * fills the payload from the intent and closes at once when there is none. The login button sends
 * the credentials and the payload to LoginPresenter.login, and the presenter then drives the
 * screen through setLoading, scheduleLoadingReset and onLoginSuccess. If the screen is destroyed
 * without a success, the user is logged out and the platform authorization is deleted.
 */
package com.obvinor.user.function.login;

import android.graphics.PorterDuff;
import android.os.Handler;
import android.widget.EditText;

import com.dd.processbutton.iml.ActionProcessButton;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.MvpActivity;
import com.obvinor.user.R;
import com.obvinor.user.beans.OAuthPayload;
import com.umeng.socialize.UMShareAPI;

import def.BasePresenter;
import def.ff;
import def.fc;
import def.SocialPlatformMapper;
import def.UserManager;
import def.Router;

/**
 * Activity for binding OAuth account with existing account.
 */
@ff(path = "/user/bind/oauth")
public class BindOAuthActivity extends MvpActivity
        implements LoginContract.LoginView {

    /**
     * Two seconds pass between scheduleLoadingReset and the controls being enabled again.
     */
    private static final int DELAY_MS = 2000;

    @fc
    OAuthPayload payload;

    private EditText usernameInput;
    private EditText passwordInput;
    private ActionProcessButton loginButton;

    Handler handler = new Handler();
    /**
     * Set only by onLoginSuccess; onDestroy reads it to decide whether to undo the OAuth sign-in.
     */
    private boolean loginSucceeded = false;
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
        return R.layout.activity_bind_oauth;
    }

    @Override
    protected void applyThemeColors(int primaryColor, int primaryDarkColor,
                                    int primaryTextColor, int secondaryTextColor) {
        loginButton.getBackground().setColorFilter(primaryColor, PorterDuff.Mode.SRC);
    }

    @Override
    public void initViews() {
        // Must run before the null check, because this call is what fills payload from the intent
        // extra.
        Router.getInstance().inject(this);
        if (payload == null) {
            finish();
            return;
        }

        usernameInput = (EditText) kf(R.id.et_username);
        passwordInput = (EditText) kf(R.id.et_password);
        loginButton = (ActionProcessButton) kf(R.id.login_button);
        setBackEnabled(true);
    }

    @Override
    public void loadData() {
        ((LoginPresenter) mPresenter).init();
    }

    @Override
    public void bindEvents() {
        clicks(loginButton)
                .subscribe(this::onLoginClick);
    }

    private void onLoginClick(Object v) throws Exception {
        attemptLogin();
    }

    /**
     * The payload comes from the intent here, so a payload reported by the presenter is not used.
     */
    @Override
    public void onOAuthPayload(OAuthPayload payload) {
        // ignore
    }

    private void attemptLogin() {
        String username = usernameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        ((LoginPresenter) mPresenter).login(username, password, payload);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Progress 1 shows the in-progress state and 0 the idle state; the inputs are locked
        // together with the button so the credentials cannot change while a request runs.
        loginButton.setProgress(isLoading ? 1 : 0);

        loginButton.setEnabled(!isLoading);
        usernameInput.setEnabled(!isLoading);
        passwordInput.setEnabled(!isLoading);
    }

    @Override
    public void onLoginSuccess() {
        loginButton.setProgress(100);
        loginSucceeded = true;
        finish();
    }

    @Override
    public void scheduleLoadingReset() {
        handler.postDelayed(hideLoadingRunnable, DELAY_MS);
    }

    @Override
    protected void onDestroy() {
        if (handler != null && hideLoadingRunnable != null) {
            handler.removeCallbacks(hideLoadingRunnable);
        }

        // Leaving without a successful bind logs out and deletes the authorization for the
        // payload's auth type; payload is null only when the extra was missing and initViews
        // finished early.
        if (!loginSucceeded) {
            UserManager.getInstance().logout();
            if (payload != null) {
                UMShareAPI.get(this)
                        .deleteOauth(this,
                                SocialPlatformMapper.toShareMedia(payload.getAuthType()),
                                null);
            }
        }

        super.onDestroy();
    }
}
