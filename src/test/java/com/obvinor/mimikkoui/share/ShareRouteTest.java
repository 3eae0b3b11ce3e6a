package com.obvinor.mimikkoui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.App;
import com.obvinor.mimikkoui.R;
import com.obvinor.wallpaper.activity.WallpaperListActivity;

import def.Router;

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
import org.robolectric.shadows.ShadowDialog;

/** The v2 screens' "/share/main" reaches the main version's share screen, with their extras. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ShareRouteTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        App.init(context);
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        System.setProperty("obvinor.api.base", server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("obvinor.api.base");
        server.shutdown();
    }

    @Test
    public void collectionShareOpensTheShareScreenWithItsLink() {
        Intent list = new Intent(context, Router.getInstance().findRoute(context, "/wallpaper/list"))
                .putExtra("cid", "c1").putExtra("cname", "Autumn").putExtra("ctype", "collection");
        Activity activity = Robolectric.buildActivity(WallpaperListActivity.class, list).setup().get();
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getChildAt(toolbar.getChildCount() - 1).performClick();

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class, share).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // no platform SDK is there: the share fails, and the caller reads why from the result
        dialog.findViewById(R.id.item_share_qq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent result = shadowOf(controller.get()).getResultIntent();
        assertEquals("error", result.getStringExtra("status"));
        assertEquals("QQ", result.getStringExtra("share_media"));
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        activity.finish();
    }
}
