/*
 * Runs a sign-in screen with two routes: a username and password form, and third-party sign-in
 * through QQ or WeChat. For the form, clicks with a blank field are dropped, the trimmed password
 * goes through PasswordUtils.encrypt, and UserApi.login reports to loginObserver; on success the
 * user is saved, getUserInfo feeds userInfoObserver, and the screen closes two seconds after the
 * user is cached. For third-party sign-in, the Wi-Fi-state permission is ensured first, then the
 * ShareUtils.shareLogin result passes through shareObserver into loginByOAuth with oauthObserver.
 * Each of the four observers adds its subscription to the shared CompositeDisposable, and
 * resetRunnable returns the controls to idle, mostly posted two seconds after a request ends.
 */
package com.obvinor.user.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Toast;

import com.dd.processbutton.iml.ActionProcessButton;
import com.obvinor.common.BaseActivity;
import com.obvinor.common.beans.models.UserEntity;
import com.obvinor.common.beans.pojo.ShareResult;
import com.obvinor.common.beans.pojo.UserInfo;
import com.obvinor.common.config.enums.SHARE_MEDIA;
import com.obvinor.common.utils.DialogUtils;
import com.obvinor.common.utils.PasswordUtils;
import com.obvinor.common.utils.ShareUtils;
import com.obvinor.common.utils.UserUtils;
import com.obvinor.common.utils.network.ApiObserver;
import com.obvinor.common.utils.network.ErrorCode;
import com.obvinor.common.utils.network.Network;
import com.obvinor.mimikkoui.annotation.Route;
import com.obvinor.mimikkoui.concurrency.Threads;
import com.obvinor.mimikkoui.launcher.Router;
import com.obvinor.mimikkoui.stream.Lists;
import com.obvinor.mimikkoui.function.Mapper;
import com.obvinor.mimikkoui.scheduling.Schedulers;
import com.obvinor.user.R;
import com.obvinor.user.beans.MultiTypeLoginForm;
import com.obvinor.user.beans.OAuthPayload;
import com.obvinor.user.enums.AuthType;
import com.obvinor.mimikkoui.api.UserApi;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

/**
 * 登录界面
 */
@Route(path = "/user/login")
public class LoginActivity extends BaseActivity {


    /**
     * Null until onCreate binds them; the observers and resetRunnable below dereference these
     * views directly.
     */
    EditText usernameInput;
    EditText passwordInput;
    ActionProcessButton progressButton;
    /**
     * Built on the thread that constructs the activity, so its Looper is the main one; it only
     * posts resetRunnable with a delay, and onDestroy removes pending posts.
     */
    Handler handler = new Handler();
    UserApi apiService;
    private RxPermissions permissionRequester;

    /**
     * One Observer instance is subscribed again on every QQ or WeChat click; each subscription
     * disables the form until onError or onComplete runs resetRunnable.
     */
    Observer<ShareResult> shareObserver = new Observer<ShareResult>() {

        @Override
        public void onSubscribe(Disposable d) {
            disposables.add(d);
            // On ActionProcessButton, progress 1 shows the busy state, 100 complete, -1 error and
            // 0 idle; the other observers use the same values.
            progressButton.setProgress(1);
            progressButton.setEnabled(false);
            usernameInput.setEnabled(false);
            passwordInput.setEnabled(false);
        }

        @Override
        public void onNext(ShareResult shareResult) {
            String openid = (String) shareResult.getData().get("openid");
            String accessToken = (String) shareResult.getData().get("access_token");
            // When AuthType.from gives null for the media, no OAuth request is made and the
            // controls stay disabled until onError or onComplete resets them.
            AuthType type = AuthType.from(shareResult.getMedia());
            if (type != null) {
                OAuthPayload body = new OAuthPayload(type, openid, accessToken);
                // The payload is stored before the request so that a NO_USER reply can reuse the
                // same openid and token to bind or create an account.
                oauthObserver.setOAuthPayload(body);
                Network.request(apiService.loginByOAuth(Network.oauthBody(body).build()), oauthObserver);
            }
        }

        @Override
        public void onError(Throwable e) {
            Toast.makeText(LoginActivity.this, R.string.oauth_failed, Toast.LENGTH_SHORT).show();
            // Unlike the API observers, a share failure resets at once, without the two-second
            // delay.
            resetRunnable.run();
        }

        @Override
        public void onComplete() {
            resetRunnable.run();
        }

    };
    /**
     * A single instance serves every OAuth attempt, so its payload is overwritten by each new
     * share result.
     */
    OAuthLoginObserver oauthObserver = new OAuthLoginObserver(LoginActivity.this);
    /**
     * Shared by the password form and the "No" button of the OAuth NO_USER dialog, so a newly
     * created OAuth account follows the same save, fetch-info and finish path.
     */
    ApiObserver<UserEntity> loginObserver = new ApiObserver<UserEntity>(LoginActivity.this) {

        @Override
        public void onSuccess(UserEntity userEntity) {
            onLoginSuccess(userEntity);
        }

        @Override
        public void onStart() {
            disposables.add(getDisposable());
            progressButton.setProgress(1);
            progressButton.setEnabled(false);
            usernameInput.setEnabled(false);
            passwordInput.setEnabled(false);
        }

        // The user info request starts only after saveUser emits, because userInfoObserver reads
        // the current user back from UserUtils.
        public void onLoginSuccess(UserEntity userEntity) {
            progressButton.setProgress(100);
            UserUtils.saveUser(userEntity)
                    .subscribe(user ->
                            Network.request(apiService.getUserInfo(), userInfoObserver));
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Shows the error state; onFinish with success false then posts the reset two seconds
            // later.
            progressButton.setProgress(-1);
        }

        @Override
        public void onFinish(boolean success) {
            // On success nothing is reset, so the form stays disabled while user info loads and
            // the screen closes.
            if (!success) {
                handler.postDelayed(resetRunnable, 2000);
            }
        }
    };
    private ApiObserver<UserInfo> userInfoObserver = new ApiObserver<UserInfo>(LoginActivity.this) {

        @Override
        public void onSuccess(UserInfo userInfo) {
            onUserInfoSuccess(userInfo);
        }

        @Override
        public void onStart() {
            disposables.add(getDisposable());
        }

        public void onUserInfoSuccess(UserInfo userInfo) {
            // Relies on onLoginSuccess having finished saveUser before this request was sent;
            // otherwise getCurrentUser would not return the new user.
            UserEntity user = UserUtils.getCurrentUser();
            user.setExtraInfo(userInfo);
            // Blanks the draft fields that the email and phone registration screens keep under
            // these keys, so a successful sign-in leaves no half-filled registration data. Empty
            // strings are written rather than the keys being removed.
            PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit()
                    .putString("RegisterByEmailActivity_emailStr", "")
                    .putString("RegisterByEmailActivity_verifyCode", "")
                    .putString("RegisterByEmailActivity_password", "")
                    .putString("RegisterByEmailActivity_confirmPassword", "")
                    .putString("RegisterByEmailActivity_inviteCode", "")
                    .putString("RegisterByEmailActivity_username", "")
                    .putString("RegisterByPhoneActivity_phonenum", "")
                    .putString("RegisterByPhoneActivity_verifyCode", "")
                    .putString("RegisterByPhoneActivity_password", "")
                    .putString("RegisterByPhoneActivity_confirmPassword", "")
                    .putString("RegisterByPhoneActivity_inviteCode", "")
                    .putString("RegisterByPhoneActivity_username", "")
                    .apply();

            // The user is cached on the io scheduler, and finish runs two seconds after the cache
            // emits, which leaves the complete state on the button briefly visible.
            Observable.just(user)
                    .flatMap(userEntity -> UserUtils
                            .cacheUser(userEntity)
                            .toObservable())
                    .subscribeOn(Threads.io())
                    .observeOn(Schedulers.mainThread())
                    .delay(2000L, TimeUnit.MILLISECONDS)
                    .subscribe(userEntity -> finish());
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            progressButton.setProgress(-1);
        }

        @Override
        public void onFinish(boolean success) {
            // Unlike loginObserver, this posts the reset whether the info request succeeded or
            // not.
            handler.postDelayed(resetRunnable, 2000);
        }
    };
    /**
     * Returns the button and both inputs to idle. The share observer runs it directly, while the
     * API observers post it through handler.
     */
    Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            progressButton.setProgress(0);
            progressButton.setEnabled(true);
            usernameInput.setEnabled(true);
            passwordInput.setEnabled(true);
        }
    };
    /**
     * onDestroy clears this, disposing every subscription the observers added while keeping the
     * container usable.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        permissionRequester = new RxPermissions(this);
        apiService = Network.retrofit(this).create(UserApi.class);

        usernameInput = (EditText) findCachedView(R.id.username);
        passwordInput = (EditText) findCachedView(R.id.password);
        progressButton = (ActionProcessButton) findCachedView(R.id.login_button);

        // The filter reports a blank field; the map rereads both fields, so the values it sends
        // are the same trimmed values the filter checked.
        observeClicksById(R.id.login_button)
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(Object o) {
                        // The toast and the result use the same test. For example, username " bob
                        // " trims to "bob" and password "   " trims to "", so a toast shows and
                        // the click is dropped.
                        boolean result = false;
                        String username = usernameInput.getText().toString().trim();
                        String password = passwordInput.getText().toString().trim();

                        if (username.equals("") || password.equals("")) {
                            Toast.makeText(LoginActivity.this, "帐号/密码可不能为空哦", Toast.LENGTH_SHORT).show();
                        }
                        if (!username.equals("") && !password.equals("")) {
                            result = true;
                        }

                        return result;
                    }
                })
                .map(new Function<Object, Network.Body<MultiTypeLoginForm>>() {
                    @Override
                    public Network.Body<MultiTypeLoginForm> apply(Object o) {
                        String username = usernameInput.getText().toString().trim();
                        String password = passwordInput.getText().toString().trim();
                        // Trimming happens before encryption, so a password typed with leading or
                        // trailing spaces is sent without them.
                        password = PasswordUtils.encrypt(password);
                        MultiTypeLoginForm form = new MultiTypeLoginForm(username, password);

                        return new Network.Body<>(form);
                    }
                })
                .subscribe(new Consumer<Network.Body<MultiTypeLoginForm>>() {
                    @Override
                    public void accept(Network.Body<MultiTypeLoginForm> body) {
                        Network.request(apiService.login(body.build()), loginObserver);
                    }
                });
        observeClicksById(R.id.forget_password)
                .subscribe(m -> showForgetPasswordDialog());
        observeClicksById(R.id.bt_qq)
                .subscribe(o -> startShareLogin(SHARE_MEDIA.QQ));
        observeClicksById(R.id.bt_wx)
                .subscribe(o -> startShareLogin(SHARE_MEDIA.WEIXIN));
    }

    @Override
    protected void onDestroy() {
        // Clearing first and then removing the pending reset stops both network callbacks and a
        // delayed reset from touching views after destruction.
        disposables.clear();
        if (handler != null && resetRunnable != null) {
            handler.removeCallbacks(resetRunnable);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to ShareUtils so the third-party sign-in started in
        // startShareLogin can receive it.
        ShareUtils.handleActivityResult(this, requestCode, resultCode, data);
    }

    private void startShareLogin(SHARE_MEDIA media) {
        // ensure emits whether the permission was granted; the filter drops a denial, so
        // shareLogin never starts without it.
        Observable.just(media)
                .compose(permissionRequester.ensure(Manifest.permission.ACCESS_WIFI_STATE))
                .filter(aBoolean -> aBoolean)
                .flatMap(aBoolean -> ShareUtils.shareLogin(LoginActivity.this, media))
                .subscribe(shareObserver);
    }

    private void showForgetPasswordDialog() {
        // The item order sets the index: 0 opens the phone recovery route and 1 the email one, as
        // in the switch below.
        DialogUtils.showItemsDialog(this, R.string.user_forget_password,
                Lists.fromArray(R.string.find_password_by_phone, R.string.find_password_by_email)
                        .map((Mapper<Integer, String>) id -> getString(id))
                        .toList(),
                (dialog1, which) -> {
                    switch (which) {
                        case 0:
                            Router.getInstance()
                                    .build("/user/findpassword/phone")
                                    .navigation(LoginActivity.this);
                            break;
                        case 1:
                            Router.getInstance()
                                    .build("/user/findpassword/email")
                                    .navigation(LoginActivity.this);
                            break;
                    }
                });
    }

    /**
     * Keeps the OAuthPayload of the current attempt so the NO_USER dialog can offer binding or
     * account creation with it.
     */
    private class OAuthLoginObserver extends ApiObserver<UserEntity> {

        private OAuthPayload oauthPayload;

        OAuthLoginObserver(Context context) {
            super(context);
        }

        public OAuthPayload getOAuthPayload() {
            return oauthPayload;
        }

        public void setOAuthPayload(OAuthPayload oauthPayload) {
            this.oauthPayload = oauthPayload;
        }

        @Override
        public void onStart() {
            // Progress and disabled inputs are not set here because shareObserver already set them
            // when its stream was subscribed.
            disposables.add(getDisposable());
        }

        @Override
        public void onSuccess(UserEntity userEntity) {
            onLoginSuccess(userEntity);
        }

        public void onLoginSuccess(UserEntity userEntity) {
            // Unlike the password path, this saves the user and closes two seconds later without
            // fetching user info.
            progressButton.setProgress(100);
            Toast.makeText(LoginActivity.this, R.string.login_success, Toast.LENGTH_SHORT).show();
            Observable.just(userEntity)
                    .flatMap(user ->
                            UserUtils
                                    .saveUser(user)
                                    .toObservable())
                    .subscribeOn(Threads.io())
                    .observeOn(Schedulers.mainThread())
                    .delay(2000L, TimeUnit.MILLISECONDS)
                    .subscribe(user -> finish());
        }

        @Override
        public void onErrorCode(ErrorCode.Error errorCode) {
            // Only NO_USER opens the dialog. Confirm opens the bind screen with the payload and
            // closes this one, No creates a new account through loginObserver, and the neutral
            // button only dismisses.
            if (errorCode == ErrorCode.Error.NO_USER) {
                new AlertDialog.Builder(LoginActivity.this)
                        .setTitle("账号绑定")
                        .setMessage("是否绑定阁下已有的账号，点击“否”将创建新账号哦~如果阁下是手滑的话……请点击“我不登录了”~~")
                        .setPositiveButton("确定", (dialog, which) -> {
                            // With no stored payload, confirm only dismisses the dialog; the No
                            // branch has no such check.
                            if (oauthPayload != null) {
                                Router.getInstance()
                                        .build("/user/bind/oauth")
                                        .withObject("payload", oauthPayload)
                                        .navigation(LoginActivity.this);
                                LoginActivity.this.finish();
                            }
                        })
                        .setNegativeButton("否", (dialog, which) ->
                                Network.request(apiService.createAccountByOAuth(Network.oauthBody(oauthPayload).build()), loginObserver))
                        .setNeutralButton("我不登录了", (dialog, which) -> {
                        })
                        .show();
            }
        }

        @Override
        public void onError(Throwable e) {
            progressButton.setProgress(-1);
            super.onError(e);
        }

        @Override
        public void onFinish(boolean success) {
            // Posts the reset after every OAuth request, whether it succeeded or failed.
            handler.postDelayed(resetRunnable, 2000);
        }
    }

}
