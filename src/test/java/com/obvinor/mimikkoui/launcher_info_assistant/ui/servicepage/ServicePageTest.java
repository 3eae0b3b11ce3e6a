package com.obvinor.mimikkoui.launcher_info_assistant.ui.servicepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.android.launcher3.R;
import com.chibatching.kotpref.Kotpref;
import com.obvinor.feature.user.repo.entity.UserEntity;
import com.obvinor.feature.user.ui.login.LoginActivity;
import com.obvinor.mimikkoui.information_feature.function.dailyshare.DailyShareActivity;
import com.obvinor.mimikkoui.launcher_info_assistant.ui.quickmenu.QuickMenuCardProvider;
import com.obvinor.mimikkoui.launcher3.customization.ObvinorLauncher;
import com.obvinor.mimikkoui.launcher3.customization.workspace.ObvinorWorkspace;
import com.obvinor.mimikkoui.launcher_info_assistent.providers.ServiceCard;
import com.obvinor.mimikkoui.user.UserCenterActivity;
import com.obvinor.schedule.activity.ScheduleActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The service page on the v2 home screen's assistant page: it lists the cards saved in the card
 * editor, in their order, and shows a changed choice when the launcher resumes; its cards' taps
 * open their screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ServicePageTest {

    /** The quick menu's cards, by their id. */
    private static final String QUICK_MENU = "2:";

    private final Context context = ApplicationProvider.getApplicationContext();
    private ActivityController<ObvinorLauncher> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private void save(int... ids) {
        ServicePageManager manager = ServicePageManager.getInstance(context);
        List<ServiceCard> all = manager.getAllModules();
        ServiceCard[] cards = new ServiceCard[ids.length];
        for (int i = 0; i < ids.length; i++) {
            for (ServiceCard card : all) {
                if (card.getKey().equals(QUICK_MENU + ids[i])) {
                    cards[i] = card;
                }
            }
        }
        manager.saveModules(Arrays.asList(cards));
    }

    private RecyclerView startAndFindList() {
        controller = Robolectric.buildActivity(ObvinorLauncher.class,
                new Intent(context, ObvinorLauncher.class).setAction(Intent.ACTION_MAIN)).setup();
        ObvinorWorkspace workspace = controller.get().findViewById(R.id.workspace);
        View page = workspace.getChildAt(workspace.v(ObvinorWorkspace.ASSISTANT_PAGE_ID));
        return page.findViewById(R.id.recycler_view);
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static String shownTitle(RecyclerView list, int position) {
        layout(list);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    private String title(int id) {
        for (ServiceCard card : ServicePageManager.getInstance(context).getAllModules()) {
            if (card.getKey().equals(QUICK_MENU + id)) {
                return card.title;
            }
        }
        throw new AssertionError(id);
    }

    @Test
    public void theAssistantPageListsTheSavedCardsInOrder() {
        save(2, 0);

        RecyclerView list = startAndFindList();

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(title(2), shownTitle(list, 0));
        assertEquals(title(0), shownTitle(list, 1));
    }

    @Test
    public void cardsChangedInTheEditorShowOnTheNextResume() {
        save(1, 3);
        RecyclerView list = startAndFindList();

        save(3);
        controller.pause().resume();
        ShadowLooper.idleMainLooper();

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(title(3), shownTitle(list, 0));
    }

    private Intent nextStarted() {
        ShadowLooper.idleMainLooper();
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void theScheduleCardOpensTheScheduleListWithoutFlags() {
        save(QuickMenuCardProvider.TYPE_SCHEDULE);
        RecyclerView list = startAndFindList();
        layout(list);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent started = nextStarted();
        assertEquals(ScheduleActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getFlags());
    }

    @Test
    public void theUserCardOpensTheLoginSignedOutAndTheUserCentreSignedIn() {
        Kotpref.INSTANCE.init(context);
        UserEntity.INSTANCE.setToken(null);
        ServicePageManager manager = ServicePageManager.getInstance(context);
        List<ServiceCard> cards = new ArrayList<>();
        for (ServiceCard card : manager.getAllModules()) {
            if (card.getKey().startsWith("0:")) {
                cards.add(card);
            }
        }
        manager.saveModules(cards);
        RecyclerView list = startAndFindList();
        layout(list);
        View user = list.findViewHolderForAdapterPosition(0).itemView;
        ShadowLooper.idleMainLooper();
        try {
            user.findViewById(R.id.avatar).performClick();
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

            UserEntity.INSTANCE.setToken("t0k");
            user.findViewById(R.id.guide_task).performClick();
            assertEquals(UserCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
        } finally {
            UserEntity.INSTANCE.setToken(null);
        }
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theUserDailyRecommendationAndDailyShareCardsShowTheServersDataAndTheShareOpensItsArticle() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                switch (request.getRequestUrl().encodedPath()) {
                    case "/client/news/GetDailyRecommends":
                        return new MockResponse().setBody("{\"Rows\":[{\"DayRecommendId\":\"7\",\"Title\":\"Recommended today\"}]}");
                    case "/client/news/GetDailyShare":
                        return new MockResponse().setBody("{\"ArticleId\":\"9\",\"Title\":\"Shared today\"}");
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start();
        System.setProperty("obvinor.api.base", server.url("/").toString());
        try {
            Kotpref.INSTANCE.init(context);
            UserEntity.INSTANCE.setToken("t0k");
            UserEntity.INSTANCE.setUserName("Momo");
            ServicePageManager manager = ServicePageManager.getInstance(context);
            List<ServiceCard> cards = new ArrayList<>();
            for (ServiceCard card : manager.getAllModules()) {
                if (!card.getKey().startsWith(QUICK_MENU)) {
                    cards.add(card);
                }
            }
            manager.saveModules(cards);

            RecyclerView list = startAndFindList();
            layout(list);
            View user = list.findViewHolderForAdapterPosition(0).itemView;
            View amway = list.findViewHolderForAdapterPosition(1).itemView;
            View share = list.findViewHolderForAdapterPosition(2).itemView;

            assertEquals("Momo", text(user, R.id.user_id));
            await(() -> "Recommended today".equals(text(amway, R.id.daily_suggestion_title)));
            // the daily share card turns over to the day's share
            share.performClick();
            await(() -> "Shared today".equals(text(share, R.id.daily_back_title)));
            // a second tap opens the day's article
            share.performClick();
            DailyShareActivity page = Robolectric.buildActivity(DailyShareActivity.class, nextStarted()).setup().get();
            assertEquals(server.url("/") + "client/web_store/buzz/article#9",
                    shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        } finally {
            UserEntity.INSTANCE.setToken(null);
            UserEntity.INSTANCE.setUserName(null);
            System.clearProperty("obvinor.api.base");
            server.shutdown();
        }
    }
}
