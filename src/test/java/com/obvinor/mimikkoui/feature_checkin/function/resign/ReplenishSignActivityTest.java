package com.obvinor.mimikkoui.feature_checkin.function.resign;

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
import com.obvinor.mimikkoui.feature_checkin.ui.beans.RelenishDataBean;
import com.obvinor.mimikkoui.feature_checkin.ui.widgets.ReplenishDateLayout;

import def.CalendarUtils;
import def.R;
import def.Router;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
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
 * The re-sign screen, reached by its route, shows the cards left and the week before today from
 * the sign server (a MockWebServer reached through {@code obvinor.api.base}); a missed day is
 * re-signed together with the missed days after it, when the cards are enough.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ReplenishSignActivityTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final MockWebServer server = new MockWebServer();

    /** Days before today that are signed: all but 3 days ago and yesterday. */
    private static final int[] SIGNED_DAYS_AGO = {7, 6, 5, 4, 2};

    @Before
    public void startServer() throws Exception {
        App.init(context);
        StringBuilder logs = new StringBuilder();
        for (int daysAgo : SIGNED_DAYS_AGO) {
            logs.append(logs.length() == 0 ? "" : ",").append("{\"signDate\":").append(daysAgo(daysAgo).getTimeInMillis()).append('}');
        }
        String records = "{\"signLogs\":[" + logs + "]}";
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                switch (request.getRequestUrl().encodedPath()) {
                    case "/client/user/GetReSignInCount":
                        return new MockResponse().setBody("{\"Value\":1}");
                    case "/client/user/GetSignInRecords":
                        return new MockResponse().setBody(records);
                    case "/client/user/ReSignIn":
                        return new MockResponse().setBody("{\"Rows\":[]}");
                    default:
                        return new MockResponse().setResponseCode(404);
                }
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

    private static Calendar daysAgo(int days) {
        Calendar day = CalendarUtils.getCalendar();
        day.add(Calendar.DAY_OF_YEAR, -days);
        return day;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private ReplenishSignActivity start() throws Exception {
        Class<?> screen = Router.getInstance().findRoute(context, "/checkin/replenishSign");
        assertEquals(ReplenishSignActivity.class, screen);
        ReplenishSignActivity activity = Robolectric.buildActivity(ReplenishSignActivity.class, new Intent(context, screen)).setup().get();
        ReplenishDateLayout layout = activity.findViewById(R.id.layout_replenish);
        await(() -> layout.getAdapter().getData().size() == 7);
        return activity;
    }

    @Test
    public void showsTheCardsLeftAndTheWeekBeforeToday() throws Exception {
        ReplenishSignActivity activity = start();
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_replenish_count)).getText().toString());
        List<RelenishDataBean> days = ((ReplenishDateLayout) activity.findViewById(R.id.layout_replenish)).getAdapter().getData();
        assertEquals(String.valueOf(daysAgo(7).get(Calendar.DAY_OF_MONTH)), days.get(0).getSignDay());
        assertTrue(days.get(0).isSign());
        assertFalse(days.get(4).isSign());
        assertTrue(days.get(4).isReplenishDate());
        assertFalse(days.get(6).isSign());
    }

    @Test
    public void aMissedDayTakesACardForItAndEachMissedDayAfterIt() throws Exception {
        ReplenishSignActivity activity = start();
        ReplenishDateLayout layout = activity.findViewById(R.id.layout_replenish);

        // 3 days ago and yesterday are missed: two cards, one left
        activity.onItemClick(layout.getAdapter(), null, 4);
        assertEquals("需要2张补签卡哦", ShadowToast.getTextOfLatestToast());

        activity.onItemClick(layout.getAdapter(), null, 6);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecordedRequest reSign = null;
        for (int i = 0; i < 4 && (reSign == null || !reSign.getPath().endsWith("/ReSignIn")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            reSign = server.takeRequest(2, TimeUnit.SECONDS);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setTimeZone(CalendarUtils.getTimeZone());
        String body = URLDecoder.decode(reSign.getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("dates=" + format.format(daysAgo(1).getTime()) + "T23:59:59+0800"));
    }
}
