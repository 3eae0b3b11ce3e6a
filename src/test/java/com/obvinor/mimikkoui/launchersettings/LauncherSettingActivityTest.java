package com.obvinor.mimikkoui.launchersettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.kyleduo.switchbutton.SwitchButton;
import com.obvinor.mimikkoui.R;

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
import java.util.function.BooleanSupplier;

/**
 * The v1 launcher settings, with the backend (setting {@code obvinor.api.base}) on a local
 * MockWebServer: the version check shows the update row for another version and keeps it hidden
 * on an error reply, and the floating-ball switch saves and announces its value.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LauncherSettingActivityTest {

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

    private LauncherSettingActivity startAndAnswer(String reply) throws Exception {
        server.enqueue(new MockResponse().setBody(reply));
        Application app = ApplicationProvider.getApplicationContext();
        LauncherSettingActivity screen = Robolectric.buildActivity(LauncherSettingActivity.class,
                new Intent(app, LauncherSettingActivity.class)).setup().get();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/client/client/get?client=android", request.getPath());
        return screen;
    }

    /** The reply reaches the screen through the main looper. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void newerVersionShowsUpdateRow() throws Exception {
        LauncherSettingActivity screen = startAndAnswer(
                "{\"code\":0,\"msg\":\"\",\"body\":{\"version\":\"99.0\"}}");
        idleUntil(() -> screen.findViewById(R.id.update).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.update).getVisibility());
        TextView version = screen.findViewById(R.id.versionCode);
        assertTrue(version.getText().toString().startsWith("版本号"));
    }

    @Test
    public void errorReplyKeepsUpdateHiddenAndToastsMessage() throws Exception {
        LauncherSettingActivity screen = startAndAnswer("{\"code\":1,\"msg\":\"x\",\"body\":null}");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(View.GONE, screen.findViewById(R.id.update).getVisibility());
        assertEquals("系统错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void suspendBallSwitchSavesAndBroadcasts() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        LauncherSettingActivity screen = startAndAnswer("{\"code\":0,\"msg\":\"\",\"body\":{}}");
        SwitchButton ball = screen.findViewById(R.id.checksuspendball);
        assertTrue(ball.isChecked());

        ball.setChecked(false);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app)
                .getBoolean("suspendball_enable", true));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.obvinor.launcher.ACTION_LAUNCHER_SETTING", last.getAction());
        assertEquals("suspendball_enable", last.getStringExtra("name"));
        assertFalse(last.getBooleanExtra("value", true));
    }
}
