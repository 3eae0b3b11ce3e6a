package com.obvinor.mimikkoui.servant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.common.model.UserInfo;
import com.obvinor.mimikkoui.common.utils.PreferenceUtils;
import com.orm.SugarContext;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The v1 "my servant" screen for a signed-in user, with the backend (setting
 * {@code obvinor.api.base}) on a local MockWebServer: it shows the servant's love, energy and
 * level, lays out the color swatches, turns energy into love, and offers the level-up when the
 * server's level is above the shown one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MyServantActivityTest {

    private final MockWebServer server = new MockWebServer();
    private ActivityController<MyServantActivity> controller;

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("obvinor.api.base", server.url("/").toString());
        Application app = ApplicationProvider.getApplicationContext();
        SugarContext.init(app);
        UserInfo user = new UserInfo();
        user.save();
        PreferenceUtils.set("user_id", user.getId());
        PreferenceUtils.set("servant_id", "s1");
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SugarContext.terminate();
        System.clearProperty("obvinor.api.base");
        server.shutdown();
    }

    private MyServantActivity start(String status) throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"body\":" + status + "}"));
        Application app = ApplicationProvider.getApplicationContext();
        controller = Robolectric.buildActivity(MyServantActivity.class,
                new Intent(app, MyServantActivity.class)).setup();
        assertEquals("/client/love/GetUserServantInstance?servantId=s1",
                server.takeRequest(5, TimeUnit.SECONDS).getPath());
        MyServantActivity screen = controller.get();
        idleUntil(() -> !text(screen, R.id.love_value).isEmpty());
        return screen;
    }

    private static String text(MyServantActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The reply reaches the screen through the main looper; the reward animates for 500 ms. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void showsStatusAndSwatchesAndCollectsEnergyAsLove() throws Exception {
        MyServantActivity screen = start("{\"level\":1,\"love\":40,\"energy\":30,\"maxlove\":100}");
        assertEquals("40", text(screen, R.id.love_value));
        assertEquals("30", text(screen, R.id.love_energy_value));
        assertEquals("Lv1", text(screen, R.id.love_level));
        assertEquals(View.GONE, screen.findViewById(R.id.not_login).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.award).getVisibility());
        // Eight themes: five on top, three below, padded by two blank swatches.
        LinearLayout top = screen.findViewById(R.id.theme_top);
        LinearLayout down = screen.findViewById(R.id.theme_down);
        assertEquals(5, top.getChildCount());
        assertEquals(5, down.getChildCount());
        assertTrue(top.getChildAt(0).isSelected());

        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"body\":{\"love\":55}}"));
        screen.findViewById(R.id.award).performClick();
        assertEquals("/client/love/ExchangeReward?servantId=s1",
                server.takeRequest(5, TimeUnit.SECONDS).getPath());
        idleUntil(() -> "55".equals(text(screen, R.id.love_value)));
        assertEquals("55", text(screen, R.id.love_value));
        assertEquals("0", text(screen, R.id.love_energy_value));
    }

    @Test
    public void higherServerLevelOffersLevelUp() throws Exception {
        MyServantActivity screen = start("{\"level\":2,\"love\":90,\"energy\":0,\"maxlove\":100}");
        assertEquals("Lv1 -> Lv2", text(screen, R.id.love_level));
        assertEquals(View.GONE, screen.findViewById(R.id.award).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.levelup).getVisibility());
    }
}
