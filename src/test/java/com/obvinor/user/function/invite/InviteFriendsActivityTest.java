package com.obvinor.user.function.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.App;
import com.obvinor.user.R;
import com.obvinor.user.adapter.ExchangeInviteAdapter;

import def.Router;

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

/**
 * The invite screen, reached by its route, shows the friends invited, the codes left and the
 * rewards from the account server (a MockWebServer reached through {@code obvinor.api.base}), and
 * makes a new code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class InviteFriendsActivityTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> replies = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        App.init(context);
        replies.put("/client/invitation/GetExchangeItems",
                "{\"Rows\":[{\"InvitationExchangeItemId\":\"a\",\"Decription\":\"Badge\",\"NeedInvitationCount\":1},"
                        + "{\"InvitationExchangeItemId\":\"b\",\"Decription\":\"Frame\",\"NeedInvitationCount\":3}]}");
        replies.put("/client/invitation/GetInvitationExchange",
                "{\"Value\":{\"InvitationCount\":3,\"InvitationExchangeItemsToJson\":\"[\\\"b\\\"]\"}}");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = replies.get(request.getRequestUrl().encodedPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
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

    private InviteFriendsActivity start() {
        Class<?> screen = Router.getInstance().findRoute(context, "/user/invitefriends");
        assertEquals(InviteFriendsActivity.class, screen);
        return Robolectric.buildActivity(InviteFriendsActivity.class, new Intent(context, screen)).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(InviteFriendsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheInvitesTheCodesLeftAndTheRewards() throws Exception {
        replies.put("/client/invitation/GetAvailableCodeCount", "{\"Value\":2}");
        InviteFriendsActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.invite_award_recyclerview);
        await(() -> list.getAdapter().getItemCount() == 2 && "2".equals(text(activity, R.id.invitation_code_count)));

        assertEquals("3", text(activity, R.id.invite_success_count));
        ExchangeInviteAdapter adapter = (ExchangeInviteAdapter) list.getAdapter();
        // the reward already taken comes first
        assertEquals("Frame", adapter.getItem(0).getName());
        assertTrue(adapter.getItem(0).isHasExchange());
        assertEquals("Badge", adapter.getItem(1).getName());
        assertFalse(adapter.getItem(1).isHasExchange());
    }

    @Test
    public void aNewCodeIsShownAndUsesUpTheLastCodeLeft() throws Exception {
        replies.put("/client/invitation/GetAvailableCodeCount", "{\"Value\":1}");
        replies.put("/client/invitation/CreateInvitationCode", "{\"Value\":{\"InvitationCodeId\":\"CODE42\"}}");
        InviteFriendsActivity activity = start();
        await(() -> "1".equals(text(activity, R.id.invitation_code_count)));

        activity.findViewById(R.id.creat_invite_code).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("CODE42", ((TextView) dialog.findViewById(R.id.invitation_code)).getText().toString());
        assertEquals("0", text(activity, R.id.invitation_code_count));
        assertFalse(activity.findViewById(R.id.creat_invite_code).isEnabled());
    }
}
