package com.obvinor.mimikkoui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.common.utils.CryptoUtils;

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

import java.util.concurrent.TimeUnit;

/**
 * The v1 change-password screen with the backend (setting {@code obvinor.api.base}) on a local
 * MockWebServer: valid fields send the encoded old and the new password and close the screen on
 * the answer; a mismatched repeat toasts the rule's message and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ChangePasswordActivityTest {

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

    private ChangePasswordActivity fillIn(String repeat) {
        Application app = ApplicationProvider.getApplicationContext();
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class,
                new Intent(app, ChangePasswordActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.old_password)).setText("old12345");
        ((EditText) screen.findViewById(R.id.new_password)).setText("abc12345");
        ((EditText) screen.findViewById(R.id.password_repeat)).setText(repeat);
        screen.findViewById(R.id.change_checked).performClick();
        return screen;
    }

    @Test
    public void validPasswordsAreSentAndScreenCloses() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"body\":{\"userid\":\"u1\"}}"));
        ChangePasswordActivity screen = fillIn("abc12345");

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/client/user/SetPassword", request.getPath());
        assertEquals("oldpassword=" + CryptoUtils.encode("old12345", null) + "&password=abc12345",
                request.getBody().readUtf8());
        for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        assertEquals("密码修改成功！！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mismatchedRepeatToastsAndSendsNothing() {
        ChangePasswordActivity screen = fillIn("abc99999");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("啊咧，阁下不会忘了刚才输入的密码吧!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
        assertFalse(screen.isFinishing());
    }
}
