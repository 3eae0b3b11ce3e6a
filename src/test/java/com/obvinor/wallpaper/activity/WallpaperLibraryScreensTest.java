package com.obvinor.wallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ApplicationProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvinor.common.App;
import com.obvinor.feature.wallpaper.repo.entity.Wallpaper;
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCategory;
import com.obvinor.wallpaper.beans.WallpaperLibItem;
import com.tbruyelle.rxpermissions2.RxPermissions;

import def.R;
import def.Router;
import def.WallpaperHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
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
import org.robolectric.shadows.ShadowToast;

/**
 * The v2 wallpaper library, opened by its routes, on a MockWebServer reached through
 * {@code obvinor.api.base} that answers in the main version's wallpaper replies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class WallpaperLibraryScreensTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> replies = new HashMap<>();
    private final List<HttpUrl> requests = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        App.init(context);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request.getRequestUrl());
                String body = replies.get(request.getRequestUrl().encodedPath());
                return body == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(body);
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

    private static String page(String rows) {
        return "{\"code\":200,\"body\":{\"rows\":[" + rows + "],\"total\":9}}";
    }

    private <T extends Activity> T start(String path, Intent extras) {
        Class<?> screen = Router.getInstance().findRoute(context, path);
        Intent intent = new Intent(context, screen).putExtras(extras);
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) screen;
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static BaseQuickAdapter<?, ?> adapter(Activity activity) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.common_rcv)).getAdapter();
    }

    @Test
    public void mainBuildsItsSectionsFromCategoriesAndCollections() throws Exception {
        replies.put("/client/wallpaper/categories", page(
                "{\"WallpaperCategoryId\":\"k1\",\"Name\":\"Cats\",\"Index\":2},"
                        + "{\"WallpaperCategoryId\":\"k3\",\"Name\":\"Hidden\",\"Blocked\":true},"
                        + "{\"WallpaperCategoryId\":\"s1\",\"Name\":\"Summer\",\"IsSpecial\":true},"
                        + "{\"WallpaperCategoryId\":\"k2\",\"Name\":\"Dogs\",\"IsShownTop\":true,"
                        + "\"WallpaperCategoryCollectionItems\":[{\"WallpaperCollection\":{\"WallpaperCollectionId\":\"c9\",\"Name\":\"Puppies\"}},{}]}"));
        replies.put("/client/wallpaper/collections", page("{\"WallpaperCollectionId\":\"c1\",\"Name\":\"Autumn\"}"));
        WallpaperMainActivity activity = start("/wallpaper/main", new Intent());
        await(() -> adapter(activity).getData().size() > 0);

        StringBuilder rows = new StringBuilder();
        for (Object item : adapter(activity).getData()) {
            rows.append(((WallpaperLibItem) item).getTitle()).append('|');
        }
        assertEquals("壁纸分类|Cats|Dogs|专题壁纸|Summer|Dogs|Puppies|壁纸专辑|Autumn|", rows.toString());
        // the first two covers of a section take half the six columns, titles the whole row
        assertEquals(6, WallpaperLibItem.Type.TITLE.getSpan());
        assertEquals(3, WallpaperLibItem.Type.CATEGORY.getSpan(1));
        assertEquals(2, WallpaperLibItem.Type.COLLECTION.getSpan(2));
        assertEquals("0", requests.get(0).queryParameter("offset"));
        assertEquals("99", requests.get(0).queryParameter("limit"));
    }

    @Test
    public void mainShowsEachTitleOnce() throws Exception {
        replies.put("/client/wallpaper/categories", page(
                "{\"WallpaperCategoryId\":\"k1\",\"Name\":\"Cats\",\"Index\":2},"
                        + "{\"WallpaperCategoryId\":\"k2\",\"Name\":\"Cats\",\"Index\":1}"));
        replies.put("/client/wallpaper/collections", page("{\"WallpaperCollectionId\":\"c1\",\"Name\":\"Autumn\"},"
                + "{\"WallpaperCollectionId\":\"c2\",\"Name\":\"Autumn\"}"));
        WallpaperMainActivity activity = start("/wallpaper/main", new Intent());
        await(() -> adapter(activity).getData().size() > 0);

        StringBuilder rows = new StringBuilder();
        for (Object item : adapter(activity).getData()) {
            rows.append(((WallpaperLibItem) item).getTitle()).append('|');
        }
        assertEquals("壁纸分类|Cats|专题壁纸|壁纸专辑|Autumn|", rows.toString());
    }

    @Test
    public void mainKeepsTheSpansOfItsRowsWhileARefreshFails() throws Exception {
        replies.put("/client/wallpaper/categories", page("{\"WallpaperCategoryId\":\"k1\",\"Name\":\"Cats\"}"));
        replies.put("/client/wallpaper/collections", page("{\"WallpaperCollectionId\":\"c1\",\"Name\":\"Autumn\"}"));
        WallpaperMainActivity activity = start("/wallpaper/main", new Intent());
        await(() -> adapter(activity).getData().size() > 0);

        // a pull to refresh whose request fails keeps the rows on screen
        replies.clear();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipe_refresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        await(() -> !refresh.isRefreshing());
        assertEquals("Cats", ((WallpaperLibItem) adapter(activity).getData().get(1)).getTitle());
        RecyclerView list = activity.findViewById(R.id.common_rcv);
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup().getSpanSize(1));
    }

    @Test
    public void categoriesOpenTheCollectionsOfTheTappedOne() throws Exception {
        replies.put("/client/wallpaper/categories", page("{\"WallpaperCategoryId\":\"k1\",\"Name\":\"Cats\"}"));
        WallpaperCategoryActivity activity = start("/wallpaper/categories", new Intent());
        await(() -> adapter(activity).getData().size() == 1);
        assertEquals("false", requests.get(0).queryParameter("isSpecial"));

        RecyclerView list = activity.findViewById(R.id.common_rcv);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperCollectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("k1", ((WallpaperCategory) next.getParcelableExtra("category")).getId());
    }

    @Test
    public void collectionsOfACategoryListTheServersRows() throws Exception {
        replies.put("/client/wallpaper/collections", page("{\"WallpaperCollectionId\":\"c1\",\"Name\":\"Autumn\"}"));
        WallpaperCategory category = new WallpaperCategory();
        category.setId("k1");
        category.setTitle("Cats");
        WallpaperCollectionActivity activity = start("/wallpaper/collections", new Intent().putExtra("category", category));
        await(() -> adapter(activity).getData().size() == 1);
        assertEquals("k1", requests.get(0).queryParameter("categoryId"));
    }

    @Test
    public void listLoadsTheWallpapersOfACollectionAndShowsFailures() throws Exception {
        replies.put("/client/wallpaper/wallpapers", page("{\"WallpaperId\":\"w1\",\"Title\":\"a\"},{\"WallpaperId\":\"w2\",\"Title\":\"b\"}"));
        Intent extras = new Intent().putExtra("cid", "c1").putExtra("cname", "Autumn").putExtra("ctype", "collection");
        WallpaperListActivity activity = start("/wallpaper/list", extras);
        await(() -> adapter(activity).getData().size() == 2);
        assertEquals("c1", requests.get(0).queryParameter("collectionId"));
        assertEquals("48", requests.get(0).queryParameter("limit"));

        // a category list whose request fails shows the failure row, which retries on a tap
        replies.clear();
        Intent category = new Intent().putExtra("cid", "k1").putExtra("ctype", "category");
        WallpaperListActivity failed = start("/wallpaper/list", category);
        await(() -> adapter(failed).getFooterLayoutCount() == 1);
        assertEquals("k1", requests.get(requests.size() - 1).queryParameter("categoryId"));
        assertEquals(0, adapter(failed).getData().size());
    }

    @Test
    public void specialListsTheSpecialCategories() throws Exception {
        replies.put("/client/wallpaper/categories", page("{\"WallpaperCategoryId\":\"s1\",\"Name\":\"Summer\",\"IsSpecial\":true}"));
        WallpaperSpecialActivity activity = start("/wallpaper/special", new Intent());
        await(() -> adapter(activity).getData().size() == 1);
        assertEquals("true", requests.get(0).queryParameter("isSpecial"));
    }

    @Test
    public void searchResultSendsEachWordOfTheKeyword() throws Exception {
        replies.put("/client/wallpaper/collections/search", page("{\"WallpaperCollectionId\":\"c1\",\"Name\":\"Autumn\"}"));
        WallpaperSearchResultActivity activity = start("/wallpaper/searchresult", new Intent().putExtra("keyword", "red  leaf"));
        await(() -> adapter(activity).getData().size() == 1);
        assertEquals(List.of("red", "leaf"), requests.get(0).queryParameterValues("keywords"));
    }

    @Test
    public void searchShowsTheHotWordsAndKeepsTheSearchedOne() throws Exception {
        replies.put("/client/wallpaper/hotkeywords", page("{\"HotKeywordId\":\"h1\",\"HotKeywordName\":\"sea\"},"
                + "{\"HotKeywordId\":\"h2\",\"HotKeywordName\":\"sky\"}"));
        WallpaperSearchActivity activity = start("/wallpaper/search", new Intent());
        ViewGroup hot = activity.findViewById(R.id.hotRecyclerView);
        await(() -> hot.getChildCount() == 2);
        // the server's order is shown reversed
        assertEquals("sky", ((TextView) hot.getChildAt(0)).getText().toString());

        EditText editor = activity.findViewById(R.id.search_editor);
        editor.setText("red leaf");
        editor.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperSearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("red leaf", next.getStringExtra("keyword"));
        assertEquals(List.of("red leaf"), WallpaperHelper.getSearchHistory(context));
    }

    @Test
    public void pickerDownloadsTheShownWallpaper() throws Exception {
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("jpeg bytes");
            }
        });
        ArrayList<Wallpaper> wallpapers = new ArrayList<>();
        for (String id : new String[]{"w1", "w2"}) {
            wallpapers.add(new Wallpaper(id, id, null, server.url("/" + id + ".jpg").toString(), 0, 0, 0, false, null, null));
        }
        WallpaperPickerActivity activity = start("/wallpaper/picker",
                new Intent().putExtra("position", 1).putParcelableArrayListExtra("data_list", wallpapers));
        TextView download = activity.findViewById(R.id.download_picker_textview);
        assertEquals("下载", download.getText().toString());

        download.performClick();
        await(() -> "已下载".equals(download.getText().toString()));
        assertTrue(new File(WallpaperHelper.getPathById("w2")).isFile());
        assertFalse(new File(WallpaperHelper.getPathById("w1")).exists());
        activity.finish();
    }

    @Test
    public void categoriesKeepTheirRowsWhenTheNextPageFails() throws Exception {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < WallpaperCategoryActivity.PAGE_SIZE; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"WallpaperCategoryId\":\"k").append(i).append("\",\"Name\":\"C").append(i).append("\"}");
        }
        String first = page(rows.toString());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request.getRequestUrl());
                // the first page comes, the next one fails
                return "0".equals(request.getRequestUrl().queryParameter("offset"))
                        ? new MockResponse().setBody(first) : new MockResponse().setResponseCode(500);
            }
        });
        WallpaperCategoryActivity activity = start("/wallpaper/categories", new Intent());
        await(() -> adapter(activity).getData().size() == WallpaperCategoryActivity.PAGE_SIZE);

        // scrolling to the last row asks for the next page
        RecyclerView list = activity.findViewById(R.id.common_rcv);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(WallpaperCategoryActivity.PAGE_SIZE - 1);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("40", requests.get(1).queryParameter("offset"));
        assertEquals(WallpaperCategoryActivity.PAGE_SIZE, adapter(activity).getData().size());
    }

    private WallpaperPickerActivity startPicker(String id) {
        ArrayList<Wallpaper> wallpapers = new ArrayList<>();
        wallpapers.add(new Wallpaper(id, id, null, server.url("/" + id + ".jpg").toString(), 0, 0, 0, false, null, null));
        return start("/wallpaper/picker",
                new Intent().putExtra("position", 0).putParcelableArrayListExtra("data_list", wallpapers));
    }

    @Test
    public void pickerDownloadsOnALaterTapAfterTheStoragePermissionWasDenied() throws Exception {
        replies.put("/p1.jpg", "jpeg bytes");
        WallpaperPickerActivity activity = startPicker("p1");
        TextView download = activity.findViewById(R.id.download_picker_textview);
        download.performClick();
        await(() -> activity.getFragmentManager().findFragmentByTag("RxPermissions") != null);
        RxPermissions.PermissionsFragment asked =
                (RxPermissions.PermissionsFragment) activity.getFragmentManager().findFragmentByTag("RxPermissions");
        asked.onRequestPermissionsResult(42, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("下载", download.getText().toString());

        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Thread.sleep(600);
        download.performClick();
        await(() -> "已下载".equals(download.getText().toString()));
        assertTrue(new File(WallpaperHelper.getPathById("p1")).isFile());
        activity.finish();
    }

    @Test
    public void pickerSharesNothingWhenTheDownloadBeforeTheShareFails() throws Exception {
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WallpaperPickerActivity activity = startPicker("s1");
        TextView hint = activity.findViewById(R.id.hint_text);
        activity.findViewById(R.id.share_textview).performClick();
        await(() -> context.getString(R.string.download_failed_short_tip).equals(hint.getText().toString()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.finish();
    }

    @Test
    public void pickerSaysSettingFailedWhenTheWallpaperCannotBeDownloaded() throws Exception {
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.SET_WALLPAPER);
        WallpaperPickerActivity activity = startPicker("t1");
        TextView hint = activity.findViewById(R.id.hint_text);
        activity.findViewById(R.id.set_wallpaper_textview).performClick();
        await(() -> context.getString(R.string.setting_failed).equals(hint.getText().toString()));
        activity.finish();
    }

    @Test
    public void searchDeletesAHistoryEntryAndSearchesTheTappedOne() throws Exception {
        for (String keyword : new String[]{"sea", "sky", "leaf"}) {
            WallpaperHelper.addSearchHistory(context, keyword);
        }
        WallpaperSearchActivity activity = start("/wallpaper/search", new Intent());
        activity.<EditText>findViewById(R.id.search_editor).performClick();
        RecyclerView history = activity.findViewById(R.id.search_history_recycler_view);
        history.measure(1080, 1920);
        history.layout(0, 0, 1080, 1920);
        assertEquals("leaf", ((TextView) history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.history_info)).getText().toString());

        history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.clean_area).performClick();
        history.measure(1080, 1920);
        history.layout(0, 0, 1080, 1920);
        history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.history_info).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("sky", next.getStringExtra("keyword"));
        assertEquals(List.of("sky", "sea"), WallpaperHelper.getSearchHistory(context));
    }

    @Test
    public void searchResultRetriesAFailedLoadAndStopsTheSpinner() throws Exception {
        WallpaperSearchResultActivity activity = start("/wallpaper/searchresult", new Intent().putExtra("keyword", "leaf"));
        await(() -> adapter(activity).getFooterLayoutCount() == 1);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipe_refresh);
        assertFalse(refresh.isRefreshing());

        replies.put("/client/wallpaper/collections/search", page("{\"WallpaperCollectionId\":\"c1\",\"Name\":\"Autumn\"}"));
        RecyclerView list = activity.findViewById(R.id.common_rcv);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(refresh.isRefreshing());
        await(() -> adapter(activity).getData().size() == 1);
        assertFalse(refresh.isRefreshing());
    }
}
