/*
 * Screen for changing the account password. submitChange checks the three fields locally, encrypts
 * the old password and sends the request through ApiClient with the single callback built in
 * initData. That callback disables the inputs on start. On success it shows a message and finishes
 * one second later, and on completion it re-enables the inputs two seconds later through the
 * handler. The forgot-password dialog closes this screen and routes to phone or email recovery.
 * onDestroy removes the pending re-enable and clears the request disposables.
 */
package com.obvinor.user.function.changepsw;

import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd.processbutton.iml.ActionProcessButton;
import com.obvinor.common.network.ApiClient;
import com.obvinor.common.network.ApiCallback;
import com.obvinor.common.utils.EncryptUtils;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;
import com.obvinor.user.AppResourceIds.IdRes;
import com.obvinor.user.AppResourceIds.LayoutRes;
import com.obvinor.user.AppResourceIds.StringRes;
import com.obvinor.user.beans.models.UserEntity;

import def.CustomDialog;
import def.EntryStream;
import def.Route;
import def.Router;
import def.StringUtils;
import def.UserApi;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

@Route(
    path = "/user/changepassword"
)
public class ChangePasswordActivity extends BaseSkinActivity {

  ActionProcessButton submitButton;

  EditText oldPasswordInput;
  EditText newPasswordInput;
  EditText confirmPasswordInput;

  private ImageView oldPswdIcon;
  private ImageView newPswdIcon;
  private ImageView confirmPswdIcon;

  private TextView forgetPasswordText;

  private UserApi apiService;
  ApiCallback<UserEntity> callback;
  /**
   * A no-argument Handler binds to the Looper of the thread creating the activity, so the
   * re-enable runnable runs there.
   */
  Handler handler = new Handler();
  /**
   * Kept in a field so onDestroy can remove exactly this posted instance.
   */
  Runnable enableInputsRunnable = this::enableInputs;

  /**
   * Collects each request's disposable added in onStart, so onDestroy can dispose them together.
   */
  private CompositeDisposable disposables = new CompositeDisposable();

  @Override
  protected int getLayoutId() {
    return LayoutRes.activity_change_password;
  }

  @Override
  protected void applySkinColors(int primaryColor, int secondaryColor, int tertiaryColor, int tintColor) {

    oldPswdIcon.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
    newPswdIcon.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
    confirmPswdIcon.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);

    forgetPasswordText.setTextColor(primaryColor);

    // SRC_ATOP tints only the opaque parts of the background.
    submitButton.getBackground().setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
  }

  @Override
  public void initViews() {

    setBackEnabled(true);

    oldPasswordInput = (EditText) findView(IdRes.et_change_pswd_old);
    newPasswordInput = (EditText) findView(IdRes.et_change_pswd_new);
    confirmPasswordInput = (EditText) findView(IdRes.et_change_pswd_confirm);
    submitButton = (ActionProcessButton) findView(IdRes.btn_change_pswd_confirm);
    oldPswdIcon = (ImageView) findView(IdRes.iv_change_pswd_old);
    newPswdIcon = (ImageView) findView(IdRes.iv_change_pswd_new);
    confirmPswdIcon = (ImageView) findView(IdRes.iv_change_pswd_confirm);
    forgetPasswordText = (TextView) findView(IdRes.tv_change_pswd_forget);
  }

  @Override
  public void initData() {
    // apiService and callback are both set here, and submitChange uses both, so this must run
    // before any submit.
    apiService = ApiClient.getRetrofit(this).create(UserApi.class);

    initCallback();
  }

  private void onForgetClick(@SuppressWarnings("unused") View view) {
    showForgetDialog();
  }

  @Override
  public void bindListeners() {
    forgetPasswordText
        .setOnClickListener(this::onForgetClick);

    clicks(submitButton)
        .subscribe(this::onConfirmClick);
  }

  private void onConfirmClick(@SuppressWarnings("unused") Object o) throws Exception {
    submitChange();
  }

  /**
   * 提交改变用户密码 并且检测输入 检查新密码是否与原密码相同
   */
  private void submitChange() {
    // Trimming makes whitespace-only input count as empty, e.g. "  " becomes "".
    String oldPassword = oldPasswordInput.getText().toString().trim();
    String newPassword = newPasswordInput.getText().toString().trim();
    String confirmPassword = confirmPasswordInput.getText().toString().trim();
    // An empty confirm field is not tested here; it fails the mismatch check below, because ""
    // differs from any non-empty new password.
    if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
      showMessage(StringUtils.getString(getContext(), StringRes.msg_empty));
      return;
    }
    if (!newPassword.equals(confirmPassword)) {
      showMessage("阁下,两次输入的新密码不一致哦~");
      return;
    }
    // This comparison uses the plain texts, so it must come before the old password is encrypted.
    if (oldPassword.equals(newPassword)) {
      showMessage("阁下,新密码和原密码不可以相同哦~");
      return;
    }
    oldPassword = EncryptUtils.encrypt(oldPassword);
    ApiClient.execute(apiService.changePassword(oldPassword, newPassword), callback);

  }

  /**
   * 初始化回调类
   */
  private void initCallback() {
    callback = new ApiCallback<UserEntity>(this) {

      @Override
      public void onStart() {
        // Registering the disposable lets disposables.clear() in onDestroy dispose a request that
        // is still running.
        disposables.add(getDisposable());
        setInputsEnabled(false);
      }

      @Override
      public void onSuccess(UserEntity response) {
        handleSuccess(response);
      }

      public void handleSuccess(UserEntity userEntity) {
        submitButton.setProgress(100);
        showMessage(getString(StringRes.change_password_success));
        // delay runs on RxJava's computation scheduler by default, so finish is called from that
        // thread one second after success.
        Observable.just(userEntity)
            .delay(1000, TimeUnit.MILLISECONDS)
            .subscribe(this::finishAfterDelay, Throwable::printStackTrace);
      }

      private void finishAfterDelay(UserEntity o) throws Exception {
        ChangePasswordActivity.this.finish();
      }

      @Override
      public void onError(Throwable e) {
        // Progress -1 puts the button in its error state before ApiCallback's own error handling
        // runs.
        submitButton.setProgress(-1);
        super.onError(e);
      }

      @Override
      public void onRequestComplete(boolean requestResult) {
        // requestResult is not checked, so the inputs are re-enabled after 2000 ms whatever it
        // holds; on success, finish is already scheduled at 1000 ms.
        handler.postDelayed(enableInputsRunnable, 2000);
      }
    };
  }

  /**
   * 使所有的输入框可点击输入
   */
  private void enableInputs() {
    setInputsEnabled(true);
  }

  /**
   * 是否输入框可输入
   *
   * @param enabled enable or not
   */
  public void setInputsEnabled(boolean enabled) {
    oldPasswordInput.setEnabled(enabled);
    newPasswordInput.setEnabled(enabled);
    confirmPasswordInput.setEnabled(enabled);
    submitButton.setEnabled(enabled);
    // Re-enabling sets progress to 0, which replaces the 100 or -1 left by the callback.
    submitButton.setProgress(enabled ? 0 : 1);
  }

  @Override
  protected void onDestroy() {

    // Removing the pending runnable keeps it from touching views after the activity is destroyed.
    if (handler != null && enableInputsRunnable != null)
      handler.removeCallbacks(enableInputsRunnable);

    if (disposables != null) {
      disposables.clear();
      callback = null;
    }

    super.onDestroy();
  }

  /**
   * 显示找回密码的选择框
   */
  private void showForgetDialog() {
    new CustomDialog.Builder(getContext())
        .setTitle(StringRes.user_forget_password)
        .setSingleChoiceItems(EntryStream.of(StringRes.find_password_by_phone, StringRes.find_password_by_email)
            .map(this::getString)
            .toArray(), -1, this::onForgetOptionSelected)
        .setNegativeButton(StringRes.cancel, null)
        .create()
        .show();
  }

  private void onForgetOptionSelected(DialogInterface dialog, int which) {
    // The screen is finished before navigating; which 0 opens phone recovery, 1 opens email
    // recovery, and any other value only closes the screen.
    finish();
    switch (which) {
      case 0:
        Router.getInstance().build("/user/findpassword/phone").navigation(this);
        break;
      case 1:
        Router.getInstance().build("/user/findpassword/email").navigation(this);
        break;
    }
    dialog.dismiss();
  }

}
