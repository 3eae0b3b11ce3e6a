package com.obvinor.common;

import com.obvinor.feature.user.repo.entity.UserEntityModel;
import com.obvinor.feature.user.repo.response.HttpResponseV2;
import com.obvinor.feature.user.repo.response.HttpResult;
import com.obvinor.feature.user.repo.response.UserInfo;

import account.AccountRepository;
import def.DebugLog;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The signed-in user of the v2 store page (written from its calls): the program's session
 * store ({@link AccountRepository#Companion}'s), its token and its cached user info.
 */
public class UserManager {

    private static final String TAG = "UserManager";

    private UserManager() {
    }

    private static UserEntityModel session() {
        return AccountRepository.Companion.getSessionStore();
    }

    public static String getToken() {
        return session().getToken();
    }

    public static void logout() {
        session().reset();
    }

    public static boolean hasLocalUserInfo() {
        return session().getExtraInfo() != null;
    }

    /**
     * Fetches the user info from the server after the delay and keeps it in the session store.
     */
    public static void requestUserInfo(long delayMillis) {
        new Thread(() -> {
            try {
                Thread.sleep(delayMillis);
                HttpResult<HttpResponseV2<UserInfo>> result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> new AccountRepository().fetchUserInfo(continuation));
                UserInfo info = result.getBody() == null ? null : result.getBody().getValue();
                if (info != null) {
                    session().setExtraInfo(info);
                }
            } catch (Exception e) {
                DebugLog.e(TAG, "requestUserInfo", e);
            }
        }, TAG).start();
    }
}
