package com.obvinor.mimikkoui.feature_checkin.function.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.chibatching.kotpref.Kotpref;
import com.dd.processbutton.iml.ActionProcessButton;
import com.obvinor.common.App;
import com.obvinor.common.bean.ShareInfo;
import com.obvinor.common.network.ApiClient;
import com.obvinor.feature.user.repo.entity.UserEntity;
import com.obvinor.feature.user.ui.login.LoginActivity;

import def.R;
import def.ReSignApi;
import def.Router;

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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The check-in screen, reached by its route, shows today's state from the sign server (a
 * MockWebServer reached through {@code obvinor.api.base}) and signs in today.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class SignActivityTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final MockWebServer server = new MockWebServer();

    private String status = "{\"IsSign\":false,\"ContinuousSignDays\":3}";
    private MockResponse signReply = new MockResponse()
            .setBody("{\"Name\":\"今日卡片\",\"Description\":\"早安\",\"Reward\":10,\"GetCoin\":5,\"GetExp\":12}");

    @Before
    public void startServer() throws Exception {
        App.init(context);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                switch (request.getRequestUrl().encodedPath()) {
                    case "/client/user/GetUserSignedInformation":
                        return new MockResponse().setBody(status);
                    case "/client/user/SignIn":
                        return signReply;
                    case "/client/user/GetShareInfo":
                        return new MockResponse().setBody("{\"Value\":{\"Title\":\"签到\",\"PictureUrl\":\"p.png\",\"Url\":\"https://s/1\"}}");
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

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private SignActivity start(String days) throws Exception {
        Class<?> screen = Router.getInstance().findRoute(context, "/checkin/sign");
        assertEquals(SignActivity.class, screen);
        SignActivity activity = Robolectric.buildActivity(SignActivity.class, new Intent(context, screen)).setup().get();
        TextView continuous = activity.findViewById(R.id.continunousSignDays);
        await(() -> continuous.getText().toString().equals(days));
        return activity;
    }

    @Test
    public void signsInTodayAndShowsTheReward() throws Exception {
        SignActivity activity = start("已连续签到 3 天");
        ActionProcessButton button = activity.findViewById(R.id.button_sign);
        assertTrue(button.isEnabled());
        assertFalse(activity.findViewById(R.id.item_checkin_card).isEnabled());

        button.performClick();
        TextView continuous = activity.findViewById(R.id.continunousSignDays);
        await(() -> continuous.getText().toString().equals("已连续签到 4 天"));
        assertEquals("已签到", button.getText().toString());
        assertFalse(button.isEnabled());
        assertTrue(activity.findViewById(R.id.item_checkin_card).isEnabled());
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("今日卡片", ((TextView) reward.findViewById(R.id.label)).getText().toString());
        assertEquals("获得 10 积分、5 金币、12 经验", ((TextView) reward.findViewById(R.id.reward)).getText().toString());
    }

    @Test
    public void theUsersOwnSignShowsItsGuide() throws Exception {
        SignActivity activity = start("已连续签到 3 天");
        ShadowLog.clear();
        activity.findViewById(R.id.button_sign).performClick();
        TextView continuous = activity.findViewById(R.id.continunousSignDays);
        await(() -> continuous.getText().toString().equals("已连续签到 4 天"));
        shadowOf(Looper.getMainLooper()).idle();
        // the reward dialog is still open, so only the sign itself can have asked for the guide
        assertTrue(ShadowLog.getLogsForTag("SignGuideHelper").stream().anyMatch(log -> log.msg.startsWith("showGuide")));
    }

    @Test
    public void theShareInfoIsReadUnderTheServerKeys() {
        ShareInfo info = ApiClient.getRetrofit(context).create(ReSignApi.class).getShareInfo().blockingFirst().getValue();
        assertEquals("签到", info.getTitle());
        assertEquals("p.png", info.getPictureUrl());
        assertEquals("https://s/1", info.getUrl());
    }

    @Test
    public void aDayAlreadySignedCannotBeSignedAgain() throws Exception {
        status = "{\"IsSign\":true,\"ContinuousSignDays\":7}";
        SignActivity activity = start("已连续签到 7 天");
        ActionProcessButton button = activity.findViewById(R.id.button_sign);
        assertEquals("已签到", button.getText().toString());
        assertFalse(button.isEnabled());
        assertTrue(activity.findViewById(R.id.item_checkin_card).isEnabled());
    }

    @Test
    public void aFailedSignTellsWhyAndLeavesTheDayUnsigned() throws Exception {
        signReply = new MockResponse().setResponseCode(400).setBody("{\"code\":400,\"msg\":\"签到失败\"}");
        SignActivity activity = start("已连续签到 3 天");
        ActionProcessButton button = activity.findViewById(R.id.button_sign);
        button.performClick();
        await(() -> "签到失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(button.isEnabled());
        assertEquals("签到", button.getText().toString());
        assertEquals("已连续签到 3 天", ((TextView) activity.findViewById(R.id.continunousSignDays)).getText().toString());
    }

    @Test
    public void theReSignWhileSignedOutOpensTheLogin() throws Exception {
        Kotpref.INSTANCE.init(context);
        UserEntity.INSTANCE.setToken(null);
        SignActivity activity = start("已连续签到 3 天");
        activity.findViewById(R.id.item_today_retroactive).performClick();
        await(() -> shadowOf((Application) context).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf((Application) context).getNextStartedActivity().getComponent().getClassName());
    }
}
