package com.obvinor.mimikkoui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.common.model.UserInfo;
import com.obvinor.mimikkoui.common.utils.PreferenceUtils;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The v1 phone register, password reset and QQ bind screens with the backend (setting
 * {@code obvinor.api.base}) on a local MockWebServer: each sends its form, stores or shows the
 * answered user and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UserAccountScreensTest {

    private static final String USER = "{\"code\":0,\"msg\":\"\",\"body\":{\"userid\":\"u1\"}}";

    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        System.setProperty("obvinor.api.base", server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("obvinor.api.base");
        server.shutdown();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(ApplicationProvider.<Application>getApplicationContext(), type))
                .setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void awaitFinish(Activity screen) throws InterruptedException {
        for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void phoneRegisterStoresTheNewUser() throws Exception {
        server.enqueue(new MockResponse().setBody(USER));
        UserSigninActivity screen = start(UserSigninActivity.class, new Intent());
        type(screen, R.id.register_phone, "13800000000");
        type(screen, R.id.register_password, "abc12345");
        type(screen, R.id.user_signin_pwd_check, "abc12345");
        type(screen, R.id.user_signin_code, "1234");
        screen.findViewById(R.id.register_checked).performClick();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/client/user/Signin", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("13800000000"));
        awaitFinish(screen);
        List<UserInfo> users = UserInfo.find(UserInfo.class, "userid = ?", "u1");
        assertEquals(1, users.size());
        assertEquals(users.get(0).getId().longValue(), PreferenceUtils.getLong("user_id", -1));
        assertEquals("注册成功，u1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneResetSendsCodeAndNewPassword() throws Exception {
        server.enqueue(new MockResponse().setBody(USER));
        UserFindPassWordActivity screen = start(UserFindPassWordActivity.class, new Intent().putExtra("identry", 2));
        type(screen, R.id.find_phone, "13800000000");
        type(screen, R.id.check_code, "1234");
        type(screen, R.id.new_password, "abc12345");
        type(screen, R.id.check_password, "abc12345");
        screen.findViewById(R.id.find_check).performClick();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/client/user/ResetPasswordByPhone", request.getPath());
        assertEquals("phone=13800000000&code=1234&password=abc12345", request.getBody().readUtf8());
        awaitFinish(screen);
        assertEquals("重设密码成功，u1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qqBindLogsInThenBindsTheGivenIdentity() throws Exception {
        server.enqueue(new MockResponse().setBody(USER));
        server.enqueue(new MockResponse().setBody(USER));
        BindQQActivity screen = start(BindQQActivity.class,
                new Intent().putExtra("openid", "o1").putExtra("access_token", "t1"));
        type(screen, R.id.mail, "a@b.com");
        type(screen, R.id.password, "abc12345");
        screen.findViewById(R.id.login).performClick();

        assertEquals("/client/user/Login", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        for (int i = 0; i < 250 && server.getRequestCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecordedRequest bind = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/client/user/BindQQ", bind.getPath());
        assertEquals("openid=o1&access_token=t1", bind.getBody().readUtf8());
        awaitFinish(screen);
        assertEquals("绑定成功，阁下", ShadowToast.getTextOfLatestToast());
    }
}
