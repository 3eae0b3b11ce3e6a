package com.obvinor.mimikkoui.feature_launcher_settings.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.App;
import com.obvinor.mimikkoui.feature_launcher_settings.R;

import def.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The manual set-default guide, reached by its route, loads its guide page and closes on up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class SetDefaultGuideActivityTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void theRouteOpensTheGuidePage() {
        App.init(context);
        Class<?> screen = Router.getInstance().findRoute(context, "/launcher/set_default_guide");
        assertEquals(SetDefaultGuideActivity.class, screen);
        SetDefaultGuideActivity activity =
                Robolectric.buildActivity(SetDefaultGuideActivity.class, new Intent(context, screen)).setup().get();

        WebView webView = activity.findViewById(R.id.webview);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("/client/set_default_guide/"));

        activity.onSupportNavigateUp();
        assertTrue(activity.isFinishing());
    }
}
