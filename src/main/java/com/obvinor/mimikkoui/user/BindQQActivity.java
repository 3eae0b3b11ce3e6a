/*
 * Links a QQ identity to an existing account. The openid and access token arrive as intent extras.
 * The user then signs in with an email or phone number and a password, and the bind request is
 * sent only after that login succeeds. Each server call goes through apiRequest and ends in its
 * own inner callback, LoginCallback and then BindCallback, and both replies are stored locally
 * through saveUserInfo. Requests held by apiRequest are cancelled in onPause and onDestroy.
 */
package com.obvinor.mimikkoui.user;

import android.content.Intent;
import android.os.Bundle;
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
import com.obvinor.mimikkoui.common.bean.MultiTypeLoginForm;
import com.obvinor.mimikkoui.common.event.ProfileChangedEvent;
import com.obvinor.mimikkoui.common.model.UserInfo;
import com.obvinor.mimikkoui.common.network.ApiRequest;
import com.obvinor.mimikkoui.common.network.ApiTool;
import com.obvinor.mimikkoui.common.utils.CryptoUtils;
import com.obvinor.mimikkoui.common.utils.PhoneValidator;
import com.obvinor.mimikkoui.common.utils.PreferenceUtils;
import com.obvinor.mimikkoui.common.widget.ObvinorActionBar;
import com.obvinor.mimikkoui.launcher.LauncherApplication;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

public class BindQQActivity extends BasicActivity implements View.OnClickListener,
        ObvinorActionBar.ActionBarListener {


    private ApiRequest apiRequest;
    private String email;
    private UMShareAPI shareApi;
    /**
     * QQ identity read from the launching intent and sent unchanged to bindQQ once the login
     * succeeds; stays null if the intent carried no extras.
     */
    private String openid;
    private String accessToken;
    private String passwordText;

    @BindView(R.id.mail)
    EditText mail;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.layout)
    LinearLayout layout;

    /**
     * Updates or inserts the local user row, matched by the server userid. If a row is found, its
     * fields are overwritten from the reply and saved (only the first match is touched when
     * several share the userid); otherwise the reply object itself is saved. In both branches the
     * local record id is then written to the user_id preference.
     */
    private void saveUserInfo(UserInfo userInfo) {
        List<UserInfo> infos = UserInfo.find(UserInfo.class, "userid = ?", userInfo.getUserid());
        if (infos != null && !infos.isEmpty()) {
            UserInfo info = infos.get(0);
            info.setEmail(userInfo.getEmail());
            info.setAvatar(userInfo.getAvatar());
            info.setNickname(userInfo.getNickname());
            info.setPhonenum(userInfo.getPhonenum());
            info.setSignintime(userInfo.getSignintime());
            info.setQqOpenid(userInfo.getQqOpenid());
            info.setToken(userInfo.getToken());
            info.setBeta(userInfo.isBeta());
            info.save();
            PreferenceUtils.set("user_id", info.getId());
        } else {
            userInfo.save();
            PreferenceUtils.set("user_id", userInfo.getId());
        }
    }

    @Override
    public int layoutId() {
        return R.layout.activity_bind_qq;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // finish() does not end this method, so the setup below still runs with openid and
        // accessToken left null.
        if (bundle == null) {
            finish();
        } else {
            openid = bundle.getString("openid");
            accessToken = bundle.getString("access_token");
        }

        shareApi = UMShareAPI.get(this);
        apiRequest = ApiRequest.newInstance(this);
        setupListeners();

    }

    @Override
    protected void onPause() {
        if (apiRequest != null) {
            // Asks apiRequest to cancel its requests, so a login or bind in flight is dropped when
            // the screen goes to the background.
            apiRequest.cancleAll();
        }
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        if (apiRequest != null) {
            apiRequest.cancleAll();
        }
        super.onDestroy();
    }


    private void setupListeners() {
        login.setOnClickListener(this);
    }

    private void submitLogin() {
        progressBar.setVisibility(View.VISIBLE);
        email = mail.getText().toString();
        passwordText = password.getText().toString();

        // Only the password goes through CryptoUtils.encode; the account text, email or phone,
        // goes into the form as typed.
        MultiTypeLoginForm loginForm = new MultiTypeLoginForm(email, CryptoUtils.encode(passwordText, null));
        ApiTool.BodyBuilder<MultiTypeLoginForm> bodyBuilder = new ApiTool.BodyBuilder<>(loginForm);
        ApiCall apiCall = ApiTool.getApiService(this).loginMultiType(bodyBuilder.build());
        apiRequest.request(apiCall, "byqq", new LoginCallback(progressBar));
    }

    //activity 回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards every activity result to UMShareAPI so the share SDK can finish flows it
        // started; it fetches the instance again rather than using shareApi.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                email = mail.getText().toString();
                // Empty input, or input that is neither an email nor a phone number, stops here
                // with a toast; only a valid account reaches submitLogin.
                if (!"".equals(email)) {
                    if (PhoneValidator.isEmail(email) || PhoneValidator.isPhoneNumber(email)) {
                        PreferenceUtils.set("share_media", -1);
                        submitLogin();
                    } else {
                        Toast.makeText(this, "阁下，这个账号有点奇怪哦", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "阁下，账号不能为空哦", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    @Override
    public void onActionBarBackClicked(View v) {
        finish();
    }

    @Override
    public void onActionBarMenuClicked(View v) {

    }

    @Override
    public void onActionBarTitleClicked(View v) {

    }


    /**
     * Step after a successful login: stores the user and starts the bind request with the openid
     * and token captured in onCreate.
     */
    class LoginCallback extends ApiRequest.SimpleCallback<UserInfo> {
        public LoginCallback(ProgressBar progressBar) {
            super(progressBar);
        }

        @Override
        public void onSuccess(UserInfo result) {
            onLoginSuccess(result);
        }

        public void onLoginSuccess(UserInfo userInfo) {
            // A null user ends the chain here, so no bind is attempted.
            if (userInfo != null) {
                saveUserInfo(userInfo);
            } else {
                return;
            }
            ApiCall<UserInfo> apiCall = ApiTool.getApiService(BindQQActivity.this).bindQQ(openid, accessToken);
            apiRequest.request(apiCall, "byqqonly", new BindQQActivity.BindCallback());

            // Runs right after the bind request is queued, not after it returns, so the user_id
            // that saveUserInfo just wrote is replaced by -1 until BindCallback saves the bound
            // user and writes it again.
            PreferenceUtils.set("user_id", -1);
        }
    }

    /**
     * Final step: saves the bound user, which rewrites user_id, posts a ProfileChangedEvent on the
     * application event bus, shows a toast and closes the screen. A null result leaves the screen
     * open. Built without the progress bar, unlike LoginCallback.
     */
    class BindCallback extends ApiRequest.SimpleCallback<UserInfo> {
        @Override
        public void onSuccess(UserInfo result) {
            onBindSuccess(result);
        }

        public void onBindSuccess(UserInfo userInfo) {
            if (userInfo != null) {
                saveUserInfo(userInfo);
                LauncherApplication.from(BindQQActivity.this).getEventBus().post(new ProfileChangedEvent("user_id"));
                Toast.makeText(BindQQActivity.this, "绑定成功，阁下", Toast.LENGTH_SHORT).show();
            } else {
                return;
            }
            finish();
        }
    }
}
