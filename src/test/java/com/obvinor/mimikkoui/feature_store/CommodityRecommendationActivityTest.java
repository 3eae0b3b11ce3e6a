package com.obvinor.mimikkoui.feature_store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.App;
import com.obvinor.mimikkoui.feature_store.view.CommodityRecommendationActivity;
import com.tencent.smtt.sdk.WebView;

import def.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The store's commodity page, opened by its route as the store page's banner does: it loads the
 * commodity page of the banner it names in the X5 web view, and without a banner shows the error
 * view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class CommodityRecommendationActivityTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void init() {
        App.init(context);
    }

    private CommodityRecommendationActivity start(String bannerId) {
        Class<?> screen = Router.getInstance().findRoute(context, "/store/commodityRecommendation");
        assertEquals(CommodityRecommendationActivity.class, screen);
        Intent intent = new Intent(context, screen);
        if (bannerId != null) intent.putExtra("commodityBannerId", bannerId);
        return Robolectric.buildActivity(CommodityRecommendationActivity.class, intent).setup().get();
    }

    @Test
    public void loadsTheCommodityPageOfItsBanner() {
        CommodityRecommendationActivity screen = start("b1");
        WebView page = screen.findViewById(R.id.x5_webview);
        String url = shadowOf((android.webkit.WebView) page.getView()).getLastLoadedUrl();
        assertTrue(url, url.endsWith("client/web_store/commodity?commodityBannerId=b1&isShare=false"));
        assertEquals(View.VISIBLE, page.getVisibility());
    }

    @Test
    public void withoutABannerShowsTheErrorView() {
        CommodityRecommendationActivity screen = start(null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_load_container).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.x5_webview).getVisibility());
    }
}
