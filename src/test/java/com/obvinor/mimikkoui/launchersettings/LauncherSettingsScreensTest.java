package com.obvinor.mimikkoui.launchersettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.mimikkoui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * The v1 launcher-settings screens on the v1 base screen: the about page loads into its web view
 * and hides its progress bar once the page has finished, and the action bar's back button closes
 * a screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LauncherSettingsScreensTest {

    private static <T extends android.app.Activity> T start(Class<T> screen) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aboutLoadsPageAndHidesProgressWhenFinished() {
        AboutActivity about = start(AboutActivity.class);
        WebView webView = about.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(webView);
        assertNotNull(shadow.getLastLoadedUrl());
        View progress = about.findViewById(R.id.progress_about);
        assertEquals(View.VISIBLE, progress.getVisibility());

        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void actionBarBackClosesCompetitionForm() {
        MakeCompitionActivity form = start(MakeCompitionActivity.class);
        assertNotNull(((ViewGroup) form.findViewById(R.id.layout)).getLayoutAnimation());

        ViewGroup content = (ViewGroup) form.findViewById(R.id.layout).getParent();
        ViewGroup actionBar = (ViewGroup) content.getChildAt(0);
        actionBar.getChildAt(0).performClick();
        assertTrue(form.isFinishing());
    }
}
