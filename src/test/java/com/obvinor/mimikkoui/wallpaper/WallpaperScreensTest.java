package com.obvinor.mimikkoui.wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.mimikkoui.R;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The v1 wallpaper library, with the backend (setting {@code obvinor.api.base}) on a local
 * MockWebServer that answers by path: each screen, started by its intent, asks for its list and
 * shows the rows in its grid, and a tap opens the next screen with what it needs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WallpaperScreensTest {

    private static final String CATEGORIES = "{\"code\":0,\"msg\":\"\",\"body\":{\"total\":1,\"rows\":["
            + "{\"WallpaperCategoryId\":\"c1\",\"Name\":\"Sky\",\"Tags\":[\"blue\",\"cloud\"]}]}}";
    private static final String COLLECTIONS = "{\"code\":0,\"msg\":\"\",\"body\":{\"total\":2,\"rows\":["
            + "{\"WallpaperCollectionId\":\"k1\",\"Name\":\"Summer\"},"
            + "{\"WallpaperCollectionId\":\"k2\",\"Name\":\"Winter\"}]}}";
    private static final String WALLPAPERS = "{\"code\":0,\"msg\":\"\",\"body\":{\"total\":2,\"rows\":["
            + "{\"WallpaperId\":\"w1\",\"Title\":\"One\",\"Url\":\"\"},"
            + "{\"WallpaperId\":\"w2\",\"Title\":\"Two\",\"Url\":\"\"}]}}";
    private static final String EMPTY = "{\"code\":0,\"msg\":\"\",\"body\":{\"total\":0,\"rows\":[]}}";

    private final MockWebServer server = new MockWebServer();
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private String searchReply = COLLECTIONS;
    private String categoryReply = CATEGORIES;
    private long replyDelayMs = 0;

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                String body;
                if (path.startsWith("/client/wallpaper/categories")) {
                    body = categoryReply;
                } else if (path.startsWith("/client/wallpaper/collections/search")) {
                    body = searchReply;
                } else if (path.startsWith("/client/wallpaper/collections")) {
                    body = COLLECTIONS;
                } else if (path.startsWith("/client/wallpaper/wallpapers")) {
                    body = WALLPAPERS;
                } else {
                    return new MockResponse().setResponseCode(404);
                }
                return new MockResponse().setBody(body).setBodyDelay(replyDelayMs, TimeUnit.MILLISECONDS);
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

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(ApplicationProvider.getApplicationContext(), screen);
    }

    /** Replies reach the screens through the main looper. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void idleUntilFilled(GridView grid, int count) throws InterruptedException {
        idleUntil(() -> grid.getAdapter().getCount() == count);
        assertEquals(count, grid.getAdapter().getCount());
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
    }

    private static String nameAt(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((TextView) cell.findViewById(R.id.wallpaper_name)).getText().toString();
    }

    private static Intent clickAndGetStarted(Activity screen, GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void libraryShowsCategoriesAndLatestCollections() throws Exception {
        WallpaperLibActivity screen = start(WallpaperLibActivity.class, intent(WallpaperLibActivity.class));
        GridView tags = screen.findViewById(R.id.wallpaper_tag_gv);
        GridView latest = screen.findViewById(R.id.wallpaper_update_gv);
        idleUntilFilled(tags, 1);
        idleUntilFilled(latest, 2);
        assertTrue(paths.contains("/client/wallpaper/categories"));
        assertTrue(paths.contains("/client/wallpaper/collections?limit=6"));
        assertEquals("Sky", nameAt(tags, 0));
        assertEquals("Winter", nameAt(latest, 1));

        Intent opened = clickAndGetStarted(screen, tags, 0);
        assertEquals(WallpaperCollectionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Arrays.asList("blue", "cloud"), opened.getStringArrayListExtra("tags"));
        assertEquals("Sky", opened.getStringExtra("title"));
    }

    @Test
    public void categoriesOpenTheirCollections() throws Exception {
        WallpaperCategoryActivity screen = start(WallpaperCategoryActivity.class,
                intent(WallpaperCategoryActivity.class));
        GridView grid = screen.findViewById(R.id.wallpaper_gv_tag);
        idleUntilFilled(grid, 1);
        assertTrue(paths.contains("/client/wallpaper/categories?limit=1000"));
        Intent opened = clickAndGetStarted(screen, grid, 0);
        assertEquals(WallpaperCollectionActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void failedCategoryListToastsAndStaysEmpty() throws Exception {
        categoryReply = "{\"code\":1,\"msg\":\"x\",\"body\":null}";
        WallpaperCategoryActivity screen = start(WallpaperCategoryActivity.class,
                intent(WallpaperCategoryActivity.class));
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((GridView) screen.findViewById(R.id.wallpaper_gv_tag)).getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.progress_circle).getVisibility());
    }

    @Test
    public void collectionsOfTagsOpenTheirWallpapers() throws Exception {
        Intent start = intent(WallpaperCollectionActivity.class)
                .putStringArrayListExtra("tags", new ArrayList<>(Arrays.asList("blue", "cloud")));
        WallpaperCollectionActivity screen = start(WallpaperCollectionActivity.class, start);
        GridView grid = screen.findViewById(R.id.wallpaper_gv_tag);
        idleUntilFilled(grid, 2);
        assertTrue(paths.contains("/client/wallpaper/collections?limit=1000&tags=blue&tags=cloud"));
        Intent opened = clickAndGetStarted(screen, grid, 1);
        assertEquals(WallpaperActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("k2", opened.getStringExtra("collectionId"));
    }

    @Test
    public void wallpapersOpenTheSettingScreenOnTheTappedOne() throws Exception {
        WallpaperActivity screen = start(WallpaperActivity.class,
                intent(WallpaperActivity.class).putExtra("collectionId", "k2"));
        GridView grid = screen.findViewById(R.id.wallpaper_gv_update);
        idleUntilFilled(grid, 2);
        assertTrue(paths.contains("/client/wallpaper/wallpapers?limit=1000&collectionId=k2"));
        Intent opened = clickAndGetStarted(screen, grid, 1);
        assertEquals(WallpaperSettingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("iconNum", -1));
        assertArrayEquals(new String[]{"", ""}, opened.getStringArrayExtra("urls"));
    }

    @Test
    public void wallpapersLeftWhileLoadingLoadOnReturn() throws Exception {
        replyDelayMs = 300;
        WallpaperActivity screen = Robolectric.buildActivity(WallpaperActivity.class,
                intent(WallpaperActivity.class).putExtra("collectionId", "k2")).setup().pause().resume().get();
        idleUntilFilled(screen.findViewById(R.id.wallpaper_gv_update), 2);
    }

    @Test
    public void searchShowsFoundCollections() throws Exception {
        WallpaperSearchActivity screen = start(WallpaperSearchActivity.class,
                intent(WallpaperSearchActivity.class).putExtra("searchStr", "sea"));
        GridView grid = screen.findViewById(R.id.wallpaper_search_gv_tag);
        idleUntilFilled(grid, 2);
        assertTrue(paths.contains("/client/wallpaper/collections/search?limit=12&keywords=sea&offset=0"));
        assertEquals("Summer", nameAt(grid, 0));
        assertEquals(View.GONE, screen.findViewById(R.id.progress_search_circle).getVisibility());
    }

    @Test
    public void searchWithoutResultsSaysSo() throws Exception {
        searchReply = EMPTY;
        WallpaperSearchActivity screen = start(WallpaperSearchActivity.class,
                intent(WallpaperSearchActivity.class).putExtra("searchStr", "none"));
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有更多相关壁纸了呢,阁下!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((GridView) screen.findViewById(R.id.wallpaper_search_gv_tag)).getAdapter().getCount());
    }
}
