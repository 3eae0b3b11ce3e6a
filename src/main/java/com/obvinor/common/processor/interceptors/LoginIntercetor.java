/*
 * A route interceptor that blocks routes needing a login when no user is logged in. It reads the
 * path and the integer extra flag from the Postcard and logs both. Routes flagged with extra 1 are
 * interrupted while AccountManager reports no login, and navigation to "/user/saveLoginInfo"
 * starts instead. Every other route is passed on unchanged.
 */
package com.obvinor.common.processor.interceptors;

import android.content.Context;

import com.obvinor.common.account.AccountManager;
import com.obvinor.common.e.InterceptorRegistration;
import com.obvinor.common.f.InterceptorCallback;
import com.obvinor.common.log.Logger;
import com.obvinor.common.i.Interceptor;
import com.obvinor.common.router.SchemeRouter;

import def.Router.Postcard;

/**
 * 登录拦截处理
 */
@InterceptorRegistration(
        priority = 9,
        name = "登陆拦截器"
)
public class LoginIntercetor implements Interceptor {
    private static final String TAG = "LoginIntercetor";

    @Override
    public void init(Context context) {

    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        String path = postcard.getPath();
        int extra = postcard.getExtra();

        Logger.debug(TAG, "path = " + path + " extra = " + extra);
        // Only extra == 1 asks for a login check, so routes with any other extra value go through
        // even when logged out.
        if (extra == 1 && !AccountManager.getInstance().isLogin()) {
            // The callback is interrupted before the login route is built, so the original
            // navigation is stopped and not continued.
            callback.onInterrupt(null);
            SchemeRouter.getInstance()
                    .build("/user/saveLoginInfo")
                    .navigate();
        } else {
            callback.proceed(postcard);
        }
    }
}
