/*
 * Shows the account security page, which has one main login-mode row and four other-login-mode
 * rows, each row holding some of these buttons: change password, change binding, bind and unbind.
 * initData asks the presenter to load data, and the presenter answers through updateLoginMode and
 * updateOtherLoginModeOne to Four. Those methods decide which buttons are visible and store the
 * mode's type string as each button's tag. onClick reads that tag back and passes it to
 * changePassword, bindAccount, unbindAccount or goChangeBind, which either call the presenter or
 * navigate through the Router. The bind and unbind screens are opened with request code 1212, and
 * when one returns RESULT_OK the current user is handed back to the presenter.
 */
package com.obvinor.user.function.safecenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvinor.common.config.enums.LoginType;
import com.obvinor.common.ui.settinglist.ListItem;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.MvpActivity;
import com.obvinor.user.R;
import com.obvinor.user.beans.LoginMode;
import com.obvinor.user.beans.models.UserEntity;
import com.obvinor.user.enums.AuthType;
import com.obvinor.user.enums.VerifyType;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import def.BasePresenter;
import def.DialogBuilder;
import def.Route;
import def.Router;
import def.ToastUtils;
import def.UserManager;

/**
 * 安全中心页面
 */
@Route(path = "/user/securitycenter")
public class SecurityCenterActivity extends MvpActivity implements SecurityCenterContract.View {

    private ListItem loginModeItem;
    private ImageView loginModeIcon;

    private ListItem otherLoginModeOneItem;
    private ImageView otherLoginModeOneIcon;

    private ListItem otherLoginModeTwoItem;
    private ImageView otherLoginModeTwoIcon;

    private ListItem otherLoginModeThreeItem;
    private ImageView otherLoginModeThreeIcon;

    private ListItem otherLoginModeFourItem;
    private ImageView otherLoginModeFourIcon;

    /**
     * The buttons are named by row. Rows three and four have only bind and unbind buttons.
     */
    private TextView loginChangePasswordButton;
    private TextView oneLineChangePasswordButton;
    private TextView oneLineChangeBindButton;
    private TextView oneLineBindButton;
    private TextView oneLineUnbindButton;
    private TextView twoLineChangePasswordButton;
    private TextView twoLineChangeBindButton;
    private TextView twoLineBindButton;
    private TextView twoLineUnbindButton;
    private TextView threeLineBindButton;
    private TextView threeLineUnbindButton;
    private TextView fourLineBindButton;
    private TextView fourLineUnbindButton;

    /**
     * Built the first time it is needed and reused after that.
     */
    private Dialog securityDialog;//安全问题提示弹窗

    @Override
    public BasePresenter createPresenter() {
        return createSecurityCenterPresenter();
    }

    public com.obvinor.user.function.safecenter.SecurityCenterPresenter createSecurityCenterPresenter() {
        return new com.obvinor.user.function.safecenter.SecurityCenterPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_security_center;
    }

    @Override
    protected void applyThemeColor(int primaryColor, int accentColor, int primaryDarkColor, int contentColor) {
        // These icons are looked up in initView, so that method must run before this one.
        loginModeIcon.setColorFilter(primaryColor);
        otherLoginModeOneIcon.setColorFilter(primaryColor);
        otherLoginModeTwoIcon.setColorFilter(primaryColor);
        otherLoginModeThreeIcon.setColorFilter(primaryColor);
        otherLoginModeFourIcon.setColorFilter(primaryColor);
    }

    @Override
    public void initView() {
        loginModeItem = (ListItem) findView(R.id.item_login_mode);
        otherLoginModeOneItem = (ListItem) findView(R.id.item_other_login_mode_one);
        otherLoginModeTwoItem = (ListItem) findView(R.id.item_other_login_mode_two);
        otherLoginModeThreeItem = (ListItem) findView(R.id.item_other_login_mode_three);
        otherLoginModeFourItem = (ListItem) findView(R.id.item_other_login_mode_four);

        loginChangePasswordButton = (TextView) findView(R.id.btn_login_change_pswd);
        oneLineChangePasswordButton = (TextView) findView(R.id.btn_one_line_change_pswd);
        oneLineChangeBindButton = (TextView) findView(R.id.btn_one_line_change_bind);
        oneLineBindButton = (TextView) findView(R.id.btn_one_line_bind);
        oneLineUnbindButton = (TextView) findView(R.id.btn_one_line_unbind);
        twoLineChangePasswordButton = (TextView) findView(R.id.btn_two_line_change_pswd);
        twoLineChangeBindButton = (TextView) findView(R.id.btn_two_line_change_bind);
        twoLineBindButton = (TextView) findView(R.id.btn_two_line_bind);
        twoLineUnbindButton = (TextView) findView(R.id.btn_two_line_unbind);
        threeLineBindButton = (TextView) findView(R.id.btn_three_line_bind);
        threeLineUnbindButton = (TextView) findView(R.id.btn_three_line_unbind);
        fourLineBindButton = (TextView) findView(R.id.btn_four_line_bind);
        fourLineUnbindButton = (TextView) findView(R.id.btn_four_line_unbind);

        // Each icon is looked up inside its own ListItem, because every row's layout reuses the id
        // R.id.icon.
        loginModeIcon = (ImageView) findView(R.id.item_login_mode)
                .findViewById(R.id.icon);
        otherLoginModeOneIcon = (ImageView) findView(R.id.item_other_login_mode_one)
                .findViewById(R.id.icon);
        otherLoginModeTwoIcon = (ImageView) findView(R.id.item_other_login_mode_two)
                .findViewById(R.id.icon);
        otherLoginModeThreeIcon = (ImageView) findView(R.id.item_other_login_mode_three)
                .findViewById(R.id.icon);
        otherLoginModeFourIcon = (ImageView) findView(R.id.item_other_login_mode_four)
                .findViewById(R.id.icon);

        setStatusBarLight(true);
    }

    @Override
    public void initData() {
        ((com.obvinor.user.function.safecenter.SecurityCenterPresenter) presenter).loadData();
    }

    @Override
    public void bindEvents() {
        // All thirteen buttons share this activity's onClick, which tells them apart by comparing
        // view references.
        setOnClickListener(loginChangePasswordButton);
        setOnClickListener(oneLineChangePasswordButton);
        setOnClickListener(twoLineChangePasswordButton);
        setOnClickListener(oneLineChangeBindButton);
        setOnClickListener(twoLineChangeBindButton);
        setOnClickListener(oneLineBindButton);
        setOnClickListener(twoLineBindButton);
        setOnClickListener(threeLineBindButton);
        setOnClickListener(fourLineBindButton);
        setOnClickListener(oneLineUnbindButton);
        setOnClickListener(twoLineUnbindButton);
        setOnClickListener(threeLineUnbindButton);
        setOnClickListener(fourLineUnbindButton);
    }

    @Override
    public void updateLoginMode(LoginMode loginMode) {
        updateLoginModeItem(loginModeItem, loginMode);
        // The main row shows its password button only for the ACCOUNT, EMAIL and MOBILE_PHONE
        // types. This method only ever makes the button visible and never hides it.
        if (loginMode.getType().equals(LoginType.ACCOUNT.name()) || loginMode.getType().equals(LoginType.EMAIL.name()) ||
                loginMode.getType().equals(LoginType.MOBILE_PHONE.name())) {
            loginChangePasswordButton.setVisibility(View.VISIBLE);
        }
        // The tag is set even when the button stays hidden, and onClick routes on it.
        loginChangePasswordButton.setTag(loginMode.getType());
    }

    @Override
    public void updateOtherLoginModeOne(LoginMode loginMode) {
        // Rows one and two pass all four of their buttons.
        updateLoginModeRow(otherLoginModeOneItem, oneLineChangePasswordButton, oneLineChangeBindButton, oneLineBindButton, oneLineUnbindButton, loginMode);
    }

    @Override
    public void updateOtherLoginModeTwo(LoginMode loginMode) {
        updateLoginModeRow(otherLoginModeTwoItem, twoLineChangePasswordButton, twoLineChangeBindButton, twoLineBindButton, twoLineUnbindButton, loginMode);
    }

    @Override
    public void updateOtherLoginModeThree(LoginMode loginMode) {
        // Rows three and four pass null for the password and change-binding buttons, and
        // updateLoginModeRow skips nulls.
        updateLoginModeRow(otherLoginModeThreeItem, null, null, threeLineBindButton, threeLineUnbindButton, loginMode);
    }

    @Override
    public void updateOtherLoginModeFour(LoginMode loginMode) {
        updateLoginModeRow(otherLoginModeFourItem, null, null, fourLineBindButton, fourLineUnbindButton, loginMode);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void goUnbindEmail(String type) {
        // Request code 1212 is what onActivityResult checks before it refreshes the user.
        Router.getInstance().build("/user/unbind/email")
                .withString("type", type)
                .navigation(SecurityCenterActivity.this, 1212);
    }

    @Override
    public void goUnbindPhone(String type) {
        Router.getInstance().build("/user/unbind/phone")
                .withString("type", type)
                .navigation(this, 1212);
    }

    @Override
    public void goBindEmail() {
        Router.getInstance().build("/user/bind/email")
                .navigation(this, 1212);
    }

    @Override
    public void goBindPhone() {
        Router.getInstance().build("/user/bind/phone")
                .navigation(this, 1212);
    }

    @Override
    public void goFindPasswordByPhone() {
        // The find-password screens open without a request code, so coming back from them does not
        // refresh the user.
        Router.getInstance().build("/user/findpassword/phone")
                .navigation(SecurityCenterActivity.this);
    }

    @Override
    public void goFindPasswordByEmail() {
        Router.getInstance().build("/user/findpassword/email")
                .navigation(SecurityCenterActivity.this);
    }

    @Override
    public void onClick(View v) {
        //之前设置的tag为登陆方式的type
        String tag = (String) v.getTag();
        // Example: tapping twoLineUnbindButton on a QQ row gives the tag "QQ", which reaches
        // unbindAccount, which calls presenter.unbindAccount(AuthType.QQ.name()).
        if (v == loginChangePasswordButton || v == oneLineChangePasswordButton || v == twoLineChangePasswordButton) {
            changePassword(tag);
        } else if (v == oneLineBindButton || v == twoLineBindButton || v == threeLineBindButton || v == fourLineBindButton) {
            bindAccount(tag);
        } else if (v == oneLineUnbindButton || v == twoLineUnbindButton || v == threeLineUnbindButton || v == fourLineUnbindButton) {
            unbindAccount(tag);
        } else if (v == oneLineChangeBindButton || v == twoLineChangeBindButton) {
            goChangeBind(tag);
        }
    }

    /**
     * 更改绑定
     */
    private void goChangeBind(String tag) {
        // The login type is passed as the "type" extra.
        Router.getInstance().build("/user/changebind")
                .withString("type", tag)
                .navigation(SecurityCenterActivity.this);
    }

    /**
     * 解除绑定
     */
    private void unbindAccount(String tag) {
        // This maps the login type to the name the presenter expects. QQ and WEIXIN map to
        // AuthType, while MOBILE_PHONE and EMAIL map to VerifyType. ACCOUNT goes to changePassword
        // instead, and any other type does nothing.
        if (tag.equals(LoginType.QQ.name())) {
            ((com.obvinor.user.function.safecenter.SecurityCenterPresenter) presenter).unbindAccount(AuthType.QQ.name());
        } else if (tag.equals(LoginType.WEIXIN.name())) {
            ((com.obvinor.user.function.safecenter.SecurityCenterPresenter) presenter).unbindAccount(AuthType.WEIXIN.name());
        } else if (tag.equals(LoginType.MOBILE_PHONE.name())) {
            ((com.obvinor.user.function.safecenter.SecurityCenterPresenter) presenter).unbindAccount(VerifyType.PHONE.name());
        } else if (tag.equals(LoginType.EMAIL.name())) {
            ((com.obvinor.user.function.safecenter.SecurityCenterPresenter) presenter).unbindAccount(VerifyType.EMAIL.name());
        } else if (tag.equals(LoginType.ACCOUNT.name())) {
            changePassword(tag);
        }
    }

    /**
     * 绑定用户信息
     */
    private void bindAccount(String tag) {
        // QQ and WEIXIN start a social bind through the presenter, while phone and email open the
        // bind screens with code 1212. ACCOUNT is sent to changePassword because
        // updateLoginModeRow relabels an ACCOUNT row's bind button as "change password".
        if (tag.equals(LoginType.QQ.name())) {
            ((com.obvinor.user.function.safecenter.SecurityCenterPresenter) presenter).bindSocialAccount(SHARE_MEDIA.QQ);
        } else if (tag.equals(LoginType.WEIXIN.name())) {
            ((com.obvinor.user.function.safecenter.SecurityCenterPresenter) presenter).bindSocialAccount(SHARE_MEDIA.WEIXIN);
        } else if (tag.equals(LoginType.MOBILE_PHONE.name())) {
            goBindPhone();
        } else if (tag.equals(LoginType.EMAIL.name())) {
            goBindEmail();
        } else if (tag.equals(LoginType.ACCOUNT.name())) {
            changePassword(tag);
        }
    }

    /**
     * 更改密码
     */
    private void changePassword(String tag) {
        // ACCOUNT opens the change-password screen, and phone or email open the matching
        // find-password screen. Any other type does nothing.
        if (tag.equals(LoginType.ACCOUNT.name())) {
            // 帐户密码页面
            Router.getInstance()
                    .build("/user/changepassword")
                    .navigation(SecurityCenterActivity.this);
        } else if (tag.equals(LoginType.MOBILE_PHONE.name())) {
            // 手机找回密码页面
            goFindPasswordByPhone();
        } else if (tag.equals(LoginType.EMAIL.name())) {
            // 邮箱找回密码页面
            goFindPasswordByEmail();
        }
    }

    /**
     * 更新登陆方式项状态
     */
    private void updateLoginModeRow(ListItem loginModeItem, TextView changePasswordButton,
                                    TextView changeBindButton, TextView bindButton, TextView unBindButton, LoginMode loginMode) {
        // The icon, label and tag are set first, whatever the binding state.
        updateLoginModeItem(loginModeItem, loginMode);
        // 默認都不可见
        bindButton.setVisibility(View.GONE);
        unBindButton.setVisibility(View.GONE);
        if (changePasswordButton != null) {
            changePasswordButton.setVisibility(View.GONE);
        }
        if (changeBindButton != null) {
            changeBindButton.setVisibility(View.GONE);
        }

        String type = loginMode.getType();
        // An ACCOUNT row has no bind state. It reuses the bind button, relabelled as change
        // password and tagged ACCOUNT.
        if (type.equals(LoginType.ACCOUNT.name())) {
            bindButton.setText(getString(R.string.app_change_password));
            bindButton.setVisibility(View.VISIBLE);
            // 之前设置了Item的tag
            bindButton.setTag(type);
        } else {
            // When the mode is bound, unbind is offered. When the row has the extra buttons and
            // the type is email or phone, change password and change binding are offered as well.
            if (loginMode.isBind()) {
                unBindButton.setText(getString(R.string.app_unbind));
                unBindButton.setVisibility(View.VISIBLE);
                // 设置tag为类型
                unBindButton.setTag(type);
                // Only changePasswordButton is null-checked before changeBindButton is used. This
                // holds because rows one and two pass both buttons and rows three and four pass
                // neither.
                if (changePasswordButton != null && (type.equals(LoginType.EMAIL.name()) || type.equals(LoginType.MOBILE_PHONE.name()))) {
                    changePasswordButton.setText(getString(R.string.app_change_password));
                    changePasswordButton.setVisibility(View.VISIBLE);
                    changePasswordButton.setTag(type);

                    changeBindButton.setText(getString(R.string.text_change_bind));
                    changeBindButton.setVisibility(View.VISIBLE);
                    changeBindButton.setTag(type);
                }
            } else {
                // When the mode is not bound, only the bind button is shown.
                bindButton.setText(getString(R.string.app_bind));
                bindButton.setVisibility(View.VISIBLE);
                bindButton.setTag(type);
            }
        }
    }

    /**
     * 更新登陆方式项
     */
    private void updateLoginModeItem(ListItem loginModeItem, LoginMode loginMode) {
        loginModeItem.setIcon(loginMode.getIcon());
        loginModeItem.setLabel(loginMode.getLabel());
        // 设置tag为类型
        loginModeItem.setTag(loginMode.getType());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI, which needs it to finish its own authorization
        // flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // 1212 is the request code shared by the four bind and unbind screens. A successful return
        // hands the current user to the presenter so the rows can be refreshed.
        if (requestCode == 1212 && resultCode == RESULT_OK) {
            UserEntity entity = UserManager.getInstance().getCurrentUser();
            ((com.obvinor.user.function.safecenter.SecurityCenterPresenter) presenter).updateUser(entity);
        }
    }

    //显示安全提示对话框
    private void showSecurityQuestionDialog() {
        // The dialog is built once with a dismiss-only positive button, and later calls just show
        // it again.
        if (securityDialog == null) {
            securityDialog = new DialogBuilder.Builder(this)
                    .setTitle(R.string.text_security_title)
                    .setMessage(R.string.msg_security_question_tip)
                    .setMessageGravity(Gravity.START)
                    .setPositiveButton(R.string.know, null)
                    .build();
        }
        securityDialog.show();
    }

    @Override
    public Context getContext() {
        // Returns the activity itself as the Context for the contract.
        return this;
    }
}
