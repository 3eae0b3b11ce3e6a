/*
 * Links a third-party OAuth grant, carried in the injected payload, to an existing account. A
 * login button click posts the typed username and encoded password. On success the user is logged
 * in through UserStore, and only then is bindOAuth called with the payload's type name, open id
 * and access token. A successful bind saves the user and closes the screen two seconds later. If
 * the activity is destroyed before a bind has succeeded, the login is undone and the third-party
 * grant is revoked.
 */
package com.obvinor.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.Toast;

import com.dd.processbutton.iml.ActionProcessButton;
import com.obvinor.common.BaseActivity;
import com.obvinor.common.beans.models.UserEntity;
import com.obvinor.common.utils.PasswordUtils;
import com.obvinor.common.utils.ThirdPartyUtils;
import com.obvinor.common.utils.UserStore;
import com.obvinor.common.utils.network.ApiCallback;
import com.obvinor.common.utils.network.ApiClient;
import com.obvinor.mimikkoui.viewevents.ClickObservables;
import com.obvinor.mimikkoui.annotation.InjectedField;
import com.obvinor.mimikkoui.annotation.Route;
import com.obvinor.mimikkoui.launcher.Router;
import com.obvinor.mimikkoui.userapi.UserApi;
import com.obvinor.mimikkoui.threading.Schedulers;
import com.obvinor.user.R;
import com.obvinor.user.beans.MultiTypeLoginForm;
import com.obvinor.user.beans.OAuthPayload;
import com.obvinor.user.enums.AuthType;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

@Route(path = "/user/bind/oauth")
public class BindOAuthActivity extends BaseActivity {
    EditText usernameEdit;
    EditText passwordEdit;
    ActionProcessButton loginButton;
    Disposable loginDisposable;
    UserApi api;
    Handler handler = new Handler();
    /**
     * Read in onDestroy to choose between keeping the session and undoing the login and the grant.
     */
    boolean bindSuccess = false;

    @InjectedField
    OAuthPayload oauthPayload;
    private AuthType authType;

    ApiCallback<UserEntity> loginCallback = new ApiCallback<UserEntity>(this){
        @Override
        public void onStart() {
            loginButton.setProgress(1);
            loginButton.setEnabled(false);
            usernameEdit.setEnabled(false);
            passwordEdit.setEnabled(false);
        }

        @Override
        public void onError(Throwable throwable) {
            loginButton.setProgress(-1);
            super.onError(throwable);
        }

        @Override
        public void onFinish(boolean success) {
            // Only failures reset here; on success the controls stay disabled through the bind
            // request, whose own onFinish resets them.
            if (!success)
                handler.postDelayed(resetRunnable, 2000);
        }

        public void handleLoginSuccess(UserEntity userEntity) {
            Observable.just(userEntity)
                    .flatMap(user -> UserStore.loginUser(user).toObservable())
                    .subscribe((user) -> {
                        // Runs after UserStore.loginUser emits, so the bind request is only sent
                        // once the login has been stored locally.
                        ApiClient.request(api.bindOAuth(oauthPayload.getAuthType().getTypeName(),
                                oauthPayload.getOpenId(), oauthPayload.getAccessToken()),
                                bindCallback);
                    });
        }

        @Override
        public void onSuccess(UserEntity userEntity) {
            handleLoginSuccess(userEntity);
        }
    };

    ApiCallback<UserEntity> bindCallback = new ApiCallback<UserEntity>(this){

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish(boolean success) {
            // Posted in every outcome, success included, so the form is usable again if the bind
            // fails.
            handler.postDelayed(resetRunnable, 2000);
        }

        public void handleBindSuccess(UserEntity userEntity) {
            // Set at once, so leaving during the delay below keeps the login and the grant.
            bindSuccess = true;
            loginButton.setProgress(100);
            Toast.makeText(BindOAuthActivity.this, R.string.bind_success, Toast.LENGTH_SHORT).show();
            Observable.just(userEntity)
                    .flatMap(user -> UserStore.saveUser(user).toObservable())
                    .delay(2000, TimeUnit.MILLISECONDS)
                    .subscribe((user) -> {
                        finish();
                    });
        }

        @Override
        public void onSuccess(UserEntity userEntity) {
            handleBindSuccess(userEntity);
        }
    };

    Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            loginButton.setProgress(0);
            loginButton.setEnabled(true);
            usernameEdit.setEnabled(true);
            passwordEdit.setEnabled(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because oauthPayload is read right after.
        Router.getInstance().inject(this);

        if (oauthPayload == null) {
            finish();
            // Returning skips all view setup. onDestroy still runs with bindSuccess false and
            // authType null, so it logs out but revokes nothing.
            return;
        }

        authType = oauthPayload.getAuthType();

        setContentView(R.layout.activity_bind_oauth);
        setHomeVisible(true);

        api = ApiClient.getRetrofit(this).create(UserApi.class);

        usernameEdit = findChildView(R.id.username);
        passwordEdit = findChildView(R.id.password);
        loginButton = findChildView(R.id.login_button);

        // throttleLast passes on only the last click in each one-second window, at the window's
        // end, so rapid taps send at most one login a second. Both fields are trimmed, and if
        // either is empty the click is dropped. The trimmed password, e.g. '  abc ' read as 'abc',
        // is encoded before it goes into the form.
        loginDisposable = ClickObservables.clicks(loginButton)
                .throttleLast(1000, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.mainThread())
                .filter(o -> {
                    String username = usernameEdit.getText().toString().trim();
                    String password = passwordEdit.getText().toString().trim();
                    return (!username.equals("") && !password.equals(""));
                })
                .map(o -> {
                    String username = usernameEdit.getText().toString().trim();
                    String password = PasswordUtils.encode(passwordEdit.getText().toString().trim());
                    MultiTypeLoginForm form = new MultiTypeLoginForm(username, password);
                    return new ApiClient.RequestBuilder<>(form)
                            .build();
                })
                .subscribe(requestBody -> {
                    ApiClient.request(api.login(requestBody), loginCallback);
                });

    }


    @Override
    protected void onDestroy() {
        // The click stream is disposed first, so no new login starts while the screen tears down.
        if (loginDisposable != null && !loginDisposable.isDisposed())
            loginDisposable.dispose();

        if (loginCallback != null)
            loginCallback.setCancelled(true);

        if (bindCallback != null)
            bindCallback.setCancelled(true);

        if (handler != null && resetRunnable != null)
            handler.removeCallbacks(resetRunnable);

        // Without a successful bind, the login made here is dropped and the third-party grant
        // handed in is revoked; the revoke result is ignored and errors are only printed.
        if (!bindSuccess) {
            UserStore.logout();
            if (authType != null) {
                ThirdPartyUtils.revokeAuth(this, authType.getMedia()).subscribe(result -> {}, Throwable::printStackTrace);
            }
        }

        super.onDestroy();
    }


}
