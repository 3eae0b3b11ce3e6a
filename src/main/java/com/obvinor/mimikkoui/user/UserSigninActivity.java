/*
 * Signs up a user by phone. The user asks for an SMS code, then fills in a password, its
 * confirmation and the code. Tapping the confirm view runs Saripaar validation, and success sends
 * the form to the server. The resend countdown is kept in the application's timer holder, not in
 * this activity; the activity only attaches its handler to it and redraws the send button from the
 * messages it gets. On a successful response the returned user is upserted into the local store by
 * server userid, its local row id goes into preferences and a ProfileChangedEvent is posted before
 * the screen closes.
 */
package com.obvinor.mimikkoui.user;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.api.ApiCall;
import com.obvinor.mimikkoui.common.BasicActivity;
import com.obvinor.mimikkoui.common.bean.PhoneSignInForm;
import com.obvinor.mimikkoui.common.event.ProfileChangedEvent;
import com.obvinor.mimikkoui.common.model.UserInfo;
import com.obvinor.mimikkoui.common.network.ApiRequest;
import com.obvinor.mimikkoui.common.network.ApiTool;
import com.obvinor.mimikkoui.common.utils.PhoneValidator;
import com.obvinor.mimikkoui.common.utils.PreferenceUtils;
import com.obvinor.mimikkoui.common.utils.WeakActivityHandler;
import com.obvinor.mimikkoui.common.widget.ObvinorActionBar;
import com.obvinor.mimikkoui.launcher.LauncherApplication;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.List;

public class UserSigninActivity extends BasicActivity implements ObvinorActionBar.ActionBarListener, Validator.ValidationListener {

  /**
   * Saripaar checks this field against the alphanumeric scheme with at least 8 characters; the
   * message is what onValidationFailed shows when the check fails.
   */
  @Password(scheme = Password.Scheme.ALPHA_NUMERIC, min = 8, message = "密码必须为以字母开头的8到18位数字、字母或下划线所组成")
  @BindView(R.id.register_password)
  EditText registerPassword;

  @ConfirmPassword(message = "啊咧，阁下不会忘了刚才输入的密码吧!")
  @BindView(R.id.user_signin_pwd_check)
  EditText registerPasswordChecked;

  @BindView(R.id.register_checked)
  TextView registerChecked;

  @BindView(R.id.register_phone)
  EditText registerPhone;

  @BindView(R.id.user_signin_code)
  EditText userSigninCode;

  @BindView(R.id.user_signin_code_send)
  TextView userSigninSend;

  @BindView(R.id.progress_bar)
  ProgressBar progressBar;

  @BindView(R.id.user_register)
  LinearLayout layout;

  /**
   * Built in onCreate with this activity as target, so it checks the annotated fields above and
   * reports through onValidationSucceeded or onValidationFailed.
   */
  private Validator validator;


  /**
   * Snapshots of the form inputs, read again from the views each time they are needed rather than
   * kept in sync.
   */
  private String code;
  private String password;
  private String phone;
  private String passwordChecked;


  private LauncherApplication application;
  private ApiRequest apiRequest;
  /**
   * Handed to the application's countdown; it reaches this activity only through its reference,
   * which it checks before each use.
   */
  private SigninHandler handler;


  @Override
  public int layoutId() {
    return R.layout.activity_user_register;
  }

  @Override
  public void onActionBarBackClicked(View v) {
    this.finish();
  }

  @Override
  public void onActionBarMenuClicked(View v) {
  }

  @Override
  public void onActionBarTitleClicked(View v) {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    application = LauncherApplication.from(this);
    handler = new SigninHandler(this);

    apiRequest = ApiRequest.newInstance(this);
    validator = new Validator(this);
    validator.setValidationListener(this);

    userSigninSend.setOnClickListener(new SendCodeClickListener());

    // A countdown started earlier, possibly by an earlier instance of this screen, is still
    // running; reattaching this handler keeps the new send button showing the time left instead of
    // looking ready.
    if (!application.getTimerHolder().isIdle()) {
      application.getTimerHolder().startCountdown(handler);
    }

    registerChecked.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        phone = registerPhone.getText().toString();
        password = registerPassword.getText().toString();
        passwordChecked = registerPasswordChecked.getText().toString();

        // The phone field has no annotation, so only the two password fields are checked before
        // submitSignin runs; the phone is checked only in SendCodeClickListener.
        validator.validate();
      }
    });
  }

  @Override
  protected void onDestroy() {
    if (apiRequest != null) {
      apiRequest.cancleAll();
    }

    super.onDestroy();
  }

  @Override
  protected void onPause() {
    // Leaving the screen, even briefly, cancels any code or sign-up request in flight, and nothing
    // sends it again on resume.
    if (apiRequest != null) {
      apiRequest.cancleAll();
    }

    super.onPause();
  }

  @Override
  public void onValidationFailed(List<ValidationError> errors) {
    // One toast per failed rule, so two failing fields show two toasts in a row.
    for (ValidationError error : errors) {
      Toast.makeText(this, error.getCollatedErrorMessage(this), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onValidationSucceeded() {
    submitSignin();
  }

  private void requestSmsCode() {

    phone = registerPhone.getText().toString();
    ApiCall apiCall = ApiTool.getApiService(this).smsSigninVerify(phone);

    apiRequest.request(apiCall, "userverify_request", new SendCodeCallback());
  }

  /**
   * Reads code, phone and password fresh from the views, wraps them in a PhoneSignInForm body and
   * sends it; the progress bar is shown here and handed to SigninCallback's base class.
   */
  private void submitSignin() {

    progressBar.setVisibility(View.VISIBLE);
    code = userSigninCode.getText().toString();
    phone = registerPhone.getText().toString();
    password = registerPassword.getText().toString();
    PhoneSignInForm bodyForm = new PhoneSignInForm(phone, password, code);
    ApiTool.BodyBuilder<PhoneSignInForm> builder = new ApiTool.BodyBuilder<PhoneSignInForm>(bodyForm);
    ApiCall apiCall = ApiTool.getApiService(this).usersignin(builder.build());

    apiRequest.request(apiCall, "usersignin_request", new SigninCallback(progressBar));
  }



  /**
   * 验证码发送按钮点击事件
   */
  class SendCodeClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      // While a countdown runs, taps do nothing at all, which limits how often codes can be
      // requested.
      if (application.getTimerHolder().isIdle()) {
        phone = registerPhone.getText().toString();

        // An empty or malformed number stops here with an error toast, so no request is sent and
        // no countdown starts.
        if ("".equals(phone) || phone.length() == 0 || !PhoneValidator.isValidPhone(phone)) {
          Toast.makeText(UserSigninActivity.this, getString(R.string.error_blank_phone), Toast.LENGTH_SHORT).show();
        } else {
          userSigninSend.setBackgroundColor(getResources().getColor(R.color.user_send));
          requestSmsCode();
          // The countdown starts as soon as the request is queued, whether or not the SMS is later
          // sent.
          application.getTimerHolder().startCountdown(handler);
        }
      }
    }
  }

  class SigninCallback extends ApiRequest.SimpleCallback<UserInfo> {


    public SigninCallback(ProgressBar progressBar) {
      super(progressBar);
    }

    @Override
    public void onSuccess(UserInfo signinUserInfo) {
      onSigninSucceeded(signinUserInfo);
    }

    /**
     * Upserts the returned user by its server userid. Example: the first sign-in of a userid finds
     * no row, saves a new one and uses its new local id; a later sign-in finds that row,
     * overwrites email, avatar, nickname, phone, sign-in time, token and beta flag, and keeps the
     * same local id. A null body leaves the screen open with no feedback.
     */
    public void onSigninSucceeded(UserInfo signinUserInfo) {

      if (signinUserInfo != null) {

        List<UserInfo> users =
                UserInfo.find(UserInfo.class, "userid = ?", signinUserInfo.getUserid());
        long userId;
        if (users == null || users.isEmpty()) {
          signinUserInfo.save();
          userId = signinUserInfo.getId();
        } else {
          UserInfo existedUserInfo = users.get(0);
          existedUserInfo.setEmail(signinUserInfo.getEmail());
          existedUserInfo.setAvatar(signinUserInfo.getAvatar());
          existedUserInfo.setNickname(signinUserInfo.getNickname());
          existedUserInfo.setPhonenum(signinUserInfo.getPhonenum());
          existedUserInfo.setSignintime(signinUserInfo.getSignintime());
          existedUserInfo.setToken(signinUserInfo.getToken());
          existedUserInfo.setBeta(signinUserInfo.isBeta());
          existedUserInfo.save();
          userId = existedUserInfo.getId();
        }

        // Stores the local row id, not the server userid, and posts the changed key on the app
        // event bus.
        PreferenceUtils.set("user_id", userId);
        LauncherApplication.from(UserSigninActivity.this).getEventBus().post(new ProfileChangedEvent("user_id"));
        Toast.makeText(UserSigninActivity.this, "注册成功，" + signinUserInfo.getUserid(), Toast.LENGTH_SHORT).show();
        finish();
      }
    }
  }

  static class SigninHandler extends WeakActivityHandler<UserSigninActivity> {
    public SigninHandler(UserSigninActivity activity) {
      super(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // The activity may be gone by the time a countdown message arrives; such messages are
      // dropped.
      if (reference == null || reference.get() == null) {
        return;
      }

      switch (msg.what) {
        // Only message code 1 is handled, with arg1 read as the seconds remaining; other codes are
        // ignored.
        case 1:
          reference.get().updateSendButton(msg.arg1);
          break;
      }
    }
  }

  /**
   * Example: remain 30 shows "30S后可再发送！" in the waiting color, while 0 or less restores the
   * original label and color so the button looks ready again. The null check covers calls after
   * the view is gone.
   */
  public void updateSendButton(int remain) {
    if (userSigninSend != null) {
      if (remain > 0) {
        userSigninSend.setText(remain + "S后可再发送！");
        userSigninSend.setBackgroundColor(Color.parseColor("#919191"));
      } else {
        userSigninSend.setText("发送验证码");
        userSigninSend.setBackgroundColor(Color.parseColor("#f7657c"));
      }
    }
  }

  class SendCodeCallback extends ApiRequest.SimpleCallback<Void> {
    @Override
    public void onSuccess(Void aVoid) {
      onSmsSent(aVoid);
    }

    /**
     * Only shows a toast; the click handler has already started the countdown.
     */
    public void onSmsSent(Void nothing) {
      Toast.makeText(UserSigninActivity.this, "短信已发送", Toast.LENGTH_SHORT).show();
    }
  }
}
