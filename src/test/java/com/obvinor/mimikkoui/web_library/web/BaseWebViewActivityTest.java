package com.obvinor.mimikkoui.web_library.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.mimikkoui.web_library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * A web screen on the platform WebView loads the page it is started with, shows the error view
 * when that page fails, and loads it again from the error view's retry button; a picture it
 * fails to save closes its progress dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class BaseWebViewActivityTest {

    private static final String URL = "https://example.org/page";

    /** The smallest screen a feature builds on the base: it loads the URL its intent carries. */
    public static class Screen extends BaseWebViewActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.ToolkitTheme);
            super.onCreate(savedInstanceState);
            loadUrl(getIntent().getStringExtra("url"));
        }
    }

    @Test
    public void loadsItsUrlShowsErrorViewAndRetries() {
        Screen screen = Robolectric.buildActivity(Screen.class,
                new Intent().putExtra("url", URL)).setup().get();
        WebView webView = screen.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(URL, shadow.getLastLoadedUrl());

        shadow.getWebViewClient().onReceivedError(webView, -2, "offline", URL);
        View errorContainer = screen.findViewById(R.id.error_load_container);
        assertEquals(View.VISIBLE, errorContainer.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());

        webView.loadUrl("about:blank");
        screen.findViewById(R.id.error_btn).performClick();
        assertEquals(URL, shadow.getLastLoadedUrl());
        assertEquals(View.GONE, errorContainer.getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void aPictureThatFailsToDownloadClosesItsProgressDialog() throws Exception {
        shadowOf((Application) ApplicationProvider.getApplicationContext())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screen screen = Robolectric.buildActivity(Screen.class,
                new Intent().putExtra("url", URL)).setup().get();
        screen.showDownloadPictureDialog("file:///no/such/picture.png");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();

        for (int i = 0; i < 250 && progress.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
    }
}
