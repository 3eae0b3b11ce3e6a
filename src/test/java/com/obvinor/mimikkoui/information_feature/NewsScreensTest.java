package com.obvinor.mimikkoui.information_feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.App;
import com.obvinor.mimikkoui.information_feature.function.amway.DailyAmwayDetailActivity;
import com.obvinor.mimikkoui.information_feature.function.amway.DailyAmwayListActivity;
import com.obvinor.mimikkoui.information_feature.function.dailyshare.DailyShareActivity;
import com.obvinor.mimikkoui.information_feature.function.game.GameActivity;
import com.obvinor.mimikkoui.information_feature.function.news.NewsCenterActivity;
import com.obvinor.mimikkoui.information_feature.function.news.NewsDetailActivity;
import com.obvinor.mimikkoui.information_feature.function.news_search.NewsSearchActivity;
import com.obvinor.mimikkoui.launcher_info_assistant.ui.quickmenu.QuickMenuCardProvider;
import com.obvinor.mimikkoui.launcher_info_assistent.providers.ServiceCardHolder;
import com.obvinor.mimikkoui.share.ShareActivity;
import com.obvinor.mimikkoui.share.ShareMessage;
import com.obvinor.mimikkoui.task.TaskEvent;
import com.obvinor.mimikkoui.task.TaskManager;
import com.obvinor.mimikkoui.task.TaskType;

import def.Router;
import def.TaskHelper;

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

/**
 * The news screens, started by their routes: the news centre (from the quick menu's news card) and
 * the search list what the news server (a MockWebServer reached through {@code obvinor.api.base})
 * serves and open an article's page, the article page loads and shares what the page hands over,
 * and the daily recommendations list shows its page and shares a recommendation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class NewsScreensTest {

    private static final String NEWS = "{\"Rows\":[{\"NewsId\":\"n1\",\"Title\":\"Hello news\",\"Summary\":\"s\","
            + "\"PublishDate\":0,\"CoverUrl\":\"\"}]}";
    private static final String CENTRE = "{\"Rows\":[{\"NewsId\":\"n1\",\"Title\":\"Hello news\"},"
            + "{\"NewsId\":\"n2\",\"Title\":\"Second news\"}]}";
    private static final String AMWAY = "{\"Rows\":[{\"DayRecommendId\":\"a7\",\"Title\":\"Today's pick\","
            + "\"Description\":\"d\",\"PictureUrl\":\"\",\"PublishTime\":0}]}";

    private final Context context = ApplicationProvider.getApplicationContext();
    private final MockWebServer server = new MockWebServer();
    private volatile boolean failing;

    @Before
    public void startServer() throws Exception {
        App.init(context);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (failing) {
                    return new MockResponse().setResponseCode(500);
                }
                switch (request.getRequestUrl().encodedPath()) {
                    case "/client/news/GetNews":
                        return new MockResponse().setBody(CENTRE);
                    case "/client/news/SearchNews":
                        return new MockResponse().setBody(NEWS);
                    case "/client/news/GetDailyRecommends":
                        // one recommendation; the page after it is empty
                        boolean first = "0".equals(request.getRequestUrl().queryParameter("startIndex"));
                        return new MockResponse().setBody(first ? AMWAY : "{\"Rows\":[]}");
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

    private <T extends Activity> T start(String path, Class<T> expected, Intent extras) {
        Class<?> screen = Router.getInstance().findRoute(context, path);
        assertEquals(expected, screen);
        Intent intent = new Intent(context, screen);
        if (extras != null) intent.putExtras(extras);
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View row, int id) {
        TextView view = row == null ? null : row.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** The text of the state row after the items (the first row while there are none). */
    private static String stateText(View row) {
        if (!(row instanceof android.widget.LinearLayout) || row.findViewById(R.id.title) != null) {
            return null;
        }
        View text = ((android.widget.LinearLayout) row).getChildAt(1);
        return text instanceof TextView ? ((TextView) text).getText().toString() : null;
    }

    private static void search(Activity screen, String keyword) {
        EditText editor = screen.findViewById(R.id.search_editor);
        editor.setText(keyword);
        editor.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void theQuickMenuNewsCardOpensTheCentreWhoseRowsOpenTheirArticles() throws Exception {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        QuickMenuCardProvider menu = new QuickMenuCardProvider();
        ServiceCardHolder card = menu.createCardView(launcher, new FrameLayout(launcher));
        menu.bindCardView(card, menu.getServiceCards(launcher).get(QuickMenuCardProvider.TYPE_NEWS));
        card.itemView.performClick();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(NewsCenterActivity.class.getName(), next.getComponent().getClassName());

        NewsCenterActivity screen = Robolectric.buildActivity(NewsCenterActivity.class, next).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        await(() -> "Second news".equals(text(row(list, 1), R.id.title)));
        assertEquals("Hello news", text(row(list, 0), R.id.title));
        assertEquals("0", server.takeRequest().getRequestUrl().queryParameter("startIndex"));

        row(list, 1).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("n2", detail.getStringExtra("key_newsid"));
    }

    @Test
    public void searchListsTheFoundNewsAndOpensTheArticle() throws Exception {
        NewsSearchActivity screen = start("/information/search", NewsSearchActivity.class, null);
        search(screen, " hello ");
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        await(() -> "Hello news".equals(text(row(list, 0), R.id.title)));
        RecordedRequest request = server.takeRequest();
        assertEquals("hello", request.getRequestUrl().queryParameter("keyword"));
        assertEquals("0", request.getRequestUrl().queryParameter("startIndex"));

        row(list, 0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n1", next.getStringExtra("key_newsid"));
    }

    @Test
    public void aBlankKeywordAsksNothingAndAFailedSearchOffersARetry() throws Exception {
        NewsSearchActivity screen = start("/information/search", NewsSearchActivity.class, null);
        search(screen, "   ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, server.getRequestCount());

        failing = true;
        search(screen, "hello");
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        String failed = context.getString(R.string.list_load_failed_retry);
        await(() -> failed.equals(stateText(row(list, 0))));

        failing = false;
        row(list, 0).performClick();
        await(() -> "Hello news".equals(text(row(list, 0), R.id.title)));
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void articlePageLoadsTheNewsAndSharesWhatThePageHandsOver() {
        Intent extras = new Intent().putExtra("key_newsid", "n1");
        NewsDetailActivity screen = start("/information/detail", NewsDetailActivity.class, extras);
        WebView page = screen.findViewById(R.id.webView);
        assertEquals(server.url("/") + "client/web_store/news/article#n1", shadowOf(page).getLastLoadedUrl());

        // the script's answer comes as a JSON string; "null" (no share data) shares nothing
        screen.onResult("null");
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen.onResult("\"{\\\"title\\\":\\\"T\\\",\\\"url\\\":\\\"https://news/1\\\"}\"");
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        ShareMessage message = share.getParcelableExtra("args_key_share_msg");
        assertEquals("T", message.getShareInfo().getTitle());
        assertEquals("https://news/1", message.getShareInfo().getLink());
    }

    @Test
    public void articlePageWithoutAnIdCloses() {
        NewsDetailActivity screen = start("/information/detail", NewsDetailActivity.class, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void dailyRecommendationsShowTheirPageAndShareOne() throws Exception {
        DailyAmwayListActivity screen = start("/information/dailyAmwayList", DailyAmwayListActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.amway_list_rcv);
        await(() -> "Today's pick".equals(text(row(list, 0), R.id.item_amway_title)));
        RecordedRequest request = server.takeRequest();
        assertEquals("0", request.getRequestUrl().queryParameter("startIndex"));
        assertEquals("10", request.getRequestUrl().queryParameter("count"));

        row(list, 0).findViewById(R.id.item_amway_icon_wrapper).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertNotNull(share);
        ShareMessage message = share.getParcelableExtra("args_key_share_msg");
        assertEquals("Today's pick", message.getShareInfo().getTitle());
        assertEquals(server.url("/") + "client/web_store/amway/article?share=1#a7", message.getShareInfo().getLink());
    }

    @Test
    public void aFailedRecommendationPageOffersARetry() throws Exception {
        failing = true;
        DailyAmwayListActivity screen = start("/information/dailyAmwayList", DailyAmwayListActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.amway_list_rcv);
        String failed = context.getString(R.string.list_load_failed_retry);
        await(() -> failed.equals(stateText(row(list, 0))));
        assertFalse(((android.support.v4.widget.SwipeRefreshLayout) screen.findViewById(R.id.amway_swipe_refresh)).isRefreshing());

        failing = false;
        row(list, 0).performClick();
        await(() -> "Today's pick".equals(text(row(list, 0), R.id.item_amway_title)));
    }

    @Test
    public void gamesPageLoadsAndSharesAGame() {
        GameActivity screen = start("/information/games", GameActivity.class, null);
        WebView page = screen.findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/client/web_store/games"));

        GameActivity.AndroidJsInterface bridge = new GameActivity.AndroidJsInterface(screen);
        bridge.shareGame("{\"title\":\"Game\",\"url\":\"https://games/1\"}");
        ShareMessage message = shadowOf(screen).getNextStartedActivity().getParcelableExtra("args_key_share_msg");
        assertEquals("Game", message.getShareInfo().getTitle());
    }

    @Test
    public void dailyShareShowsTheArticleItsRouteNames() {
        Intent extras = new Intent().putExtra("dailyShareArticleId", "a1");
        DailyShareActivity screen = start("/information/dailyShare", DailyShareActivity.class, extras);
        assertEquals("a1", screen.articleId);
        WebView page = screen.findViewById(R.id.webView);
        assertEquals(server.url("/") + "client/web_store/buzz/article#a1", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aRecommendationsTapOpensItsPage() throws Exception {
        DailyAmwayListActivity screen = start("/information/dailyAmwayList", DailyAmwayListActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.amway_list_rcv);
        await(() -> "Today's pick".equals(text(row(list, 0), R.id.item_amway_title)));
        row(list, 0).findViewById(R.id.item_amway_bg).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DailyAmwayDetailActivity.class.getName(), next.getComponent().getClassName());

        DailyAmwayDetailActivity detail = Robolectric.buildActivity(DailyAmwayDetailActivity.class, next).setup().get();
        WebView page = detail.findViewById(R.id.webView);
        assertEquals(server.url("/") + "client/web_store/amway/article#a7", shadowOf(page).getLastLoadedUrl());
        // no task: the loaded page shows no guide
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(detail.findViewById(android.R.id.content).findViewWithTag(TaskManager.GUIDE_TAG));
    }

    @Test
    public void aTaskShowsItsGuideOnceThePageHasLoadedAndBackClosesTheGuideFirst() {
        Intent extras = new Intent().putExtra("key_amwayid", "a7")
                .putExtra(TaskHelper.EXTRA_TASK_EVENT, (android.os.Parcelable) new TaskEvent(TaskType.AMWAY_DAILY));
        DailyAmwayDetailActivity screen = start("/information/dailyAmwayDetail", DailyAmwayDetailActivity.class, extras);
        WebView page = screen.findViewById(R.id.webView);
        View content = screen.findViewById(android.R.id.content);
        assertNull(content.findViewWithTag(TaskManager.GUIDE_TAG));

        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(content.findViewWithTag(TaskManager.GUIDE_TAG));

        screen.onBackPressed();
        assertNull(content.findViewWithTag(TaskManager.GUIDE_TAG));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aRecommendationPageWithoutAnIdShowsTheErrorView() {
        DailyAmwayDetailActivity screen = start("/information/dailyAmwayDetail", DailyAmwayDetailActivity.class, null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_load_container).getVisibility());
        assertNull(shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
