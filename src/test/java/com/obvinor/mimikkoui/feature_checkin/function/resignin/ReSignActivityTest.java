package com.obvinor.mimikkoui.feature_checkin.function.resignin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.App;

import def.CalendarUtils;
import def.R;
import def.Router;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The re-sign calendar, reached by its route, marks the days of the sign records (a MockWebServer
 * reached through {@code obvinor.api.base}) as signed, and gives the cards left to the most recent
 * missed days; a re-sign over the limit shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ReSignActivityTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final MockWebServer server = new MockWebServer();
    private final Map<String, MockResponse> replies = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        App.init(context);
        // the four days before today; two days ago is signed
        replies.put("/client/user/GetSignInRecords", new MockResponse().setBody("{\"startTime\":" + daysAgo(0)
                + ",\"endTime\":" + daysAgo(4) + ",\"signLogs\":[{\"signDate\":" + daysAgo(2) + "}]}"));
        replies.put("/client/user/GetReSignInCount", new MockResponse().setBody("{\"Value\":2}"));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse reply = replies.get(request.getRequestUrl().encodedPath());
                return reply == null ? new MockResponse().setResponseCode(404) : reply;
            }
        });
        server.start();
        System.setProperty("obvinor.api.base", server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("obvinor.api.base");
        server.shutdown();
    }

    private static long daysAgo(int days) {
        Calendar day = CalendarUtils.getCalendar();
        day.add(Calendar.DAY_OF_YEAR, -days);
        return day.getTimeInMillis();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private ReSignActivity start() throws Exception {
        Class<?> screen = Router.getInstance().findRoute(context, "/checkin/reSign");
        assertEquals(ReSignActivity.class, screen);
        ReSignActivity activity = Robolectric.buildActivity(ReSignActivity.class, new Intent(context, screen)).setup().get();
        await(() -> activity.calendarDays.size() == 4 && activity.calendarDays.get(0).getStatus() != 3);
        return activity;
    }

    private static int status(ReSignActivity activity, int daysAgo) {
        for (ReSignDay day : activity.calendarDays) {
            if (day.getDayStamp() == CalendarUtils.getDayStamp(daysAgo(daysAgo))) {
                return day.getStatus();
            }
        }
        throw new AssertionError("no day " + daysAgo);
    }

    @Test
    public void theCardsLeftGoToTheMostRecentMissedDays() throws Exception {
        ReSignActivity activity = start();
        assertEquals("剩余补签卡 2 张", ((TextView) activity.findViewById(R.id.re_sign_card_count)).getText().toString());
        assertEquals(2, status(activity, 1));
        assertEquals(1, status(activity, 2));
        assertEquals(2, status(activity, 3));
        assertEquals(3, status(activity, 4));
    }

    @Test
    public void aReSignOverTheLimitShowsTheServersMessage() throws Exception {
        replies.put("/client/user/ReSignIn", new MockResponse().setResponseCode(400)
                .setBody("{\"code\":121,\"msg\":\"limit reached\"}"));
        ReSignActivity activity = start();
        ReSignDay yesterday = activity.calendarDays.get(0);
        activity.onDateSelected(yesterday);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "limit reached".equals(ShadowToast.getTextOfLatestToast()));
        // the cards left stay as they were
        assertFalse(((TextView) activity.findViewById(R.id.re_sign_card_count)).getText().toString().contains("1"));
    }
}
