/*
 * Base web activity that puts Sonic in front of an X5 WebView. During setup it ensures the shared
 * Sonic engine exists and opens a session for the subclass's getSonicUrl(). It then installs a
 * WebViewClient that lets the session answer resource requests and tells it when pages finish.
 * Main-frame load errors switch to an error page recolored for a dark background, refresh reloads
 * the Sonic URL only when a network is available, and dump with "--clean" clears the Sonic cache.
 */
package com.obvinor.mimikkoui.information_feature.base.sonic;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvinor.common.gs.NetworkUtils;
import com.obvinor.common.gs.ViewUtils;
import com.obvinor.common.gz.SkinManager;
import com.obvinor.common.log.Logger;
import com.obvinor.mimikkoui.information_feature.R;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseX5WebViewActivity;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Arrays;

/**
 * 添加Sonic功能实现
 */
public abstract class BaseSonicX5Activity extends BaseX5WebViewActivity {
    private static final String TAG = "BaseSonicX5Activity";

    /**
     * Assigned only when a session was created; it carries the WebView binding and the ready
     * signal.
     */
    SonicSessionHandler sonicClient;
    private SonicSession sonicSession;


    @Override
    protected void initWebView(View rootView) {
        // The root view is cast straight to WebView, so a root of any other type throws
        // ClassCastException.
        setupX5WebClients((WebView) rootView);
    }

    @Override
    protected void setupX5WebClients(WebView webView) {
        super.setupX5WebClients(webView);
        // Sonic is set up after the base clients, so the setWebViewClient call in initSonic
        // replaces any client that the base call installed.
        initSonic(webView);
    }


    @SuppressWarnings("unchecked,deprecated")
    private void initSonic(WebView webView) {
        // Creates the engine here if the module's startup code has not done so yet. The check
        // keeps a second instance from being created.
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new SonicRuntimeImpl(getApplication()), new SonicConfig.Builder()
                    .build());
        }

        // create sonic session and run sonic flow
        SonicSessionConfig.Builder sessionConfigBuilder = new SonicSessionConfig.Builder();
        sessionConfigBuilder.setReloadInBadNetwork(true);
        // The session is null-checked below; without one, the page loads without Sonic and every
        // Sonic hook is skipped.
        sonicSession = SonicEngine.getInstance().createSession(getSonicUrl(), sessionConfigBuilder.build());
        if (null != sonicSession) {
            sonicSession.bindClient(sonicClient = new SonicSessionHandler());
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (null != sonicSession) {
                    sonicSession.getSessionClient().pageFinish(url);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrlOverride(url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The request-based overload funnels into the string overload, so both paths use
                // the same Sonic lookup.
                return shouldInterceptRequest(view, request.getUrl().toString());
            }

            @SuppressWarnings("unchecked")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (null != sonicSession) {
                    // If the session returns null, the WebView fetches the resource itself.
                    return (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
                }
                return null;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                logError("BaseSonicX5Activity onReceivedError :" + errorCode + ", description= , failingUrl= " + failingUrl, null);
                // Only errors for the page's current URL set hasError and show the error page;
                // failed subresources are only logged.
                if (TextUtils.equals(failingUrl, view.getUrl())) {
                    hasError = true;
                    showErrorPage(errorCode);
                }
            }

            @TargetApi(23)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload only defers to the default behavior, so errors reported through it
                // do not show the error page.
                super.onReceivedError(view, request, error);
            }
        });

        // The WebView is bound and the client marked ready only after the WebViewClient above is
        // in place.
        if (null != sonicClient) {
            sonicClient.bindWebView(webView);
            sonicClient.clientReady();
        }
    }

    @Override
    protected void refresh() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // When offline, refresh does nothing and the current page or error view stays.
            loadUrl(getSonicUrl());
        }
    }

    @Override
    protected void showErrorPage(int errorCode) {
        super.showErrorPage(errorCode);

        if (errorView != null) {
            // Error-view elements are tinted white, and the retry button takes the skin theme
            // color.
            ViewUtils.tintImage(errorView.findViewById(R.id.image_no_network), Color.WHITE);

            TextView textLoadFailed = errorView.findViewById(R.id.text_load_failed);
            textLoadFailed.setTextColor(Color.WHITE);

            ViewUtils.tintView(errorView.findViewById(R.id.error_btn), SkinManager.getInstance().getSkinThemeColor());

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) webContainer.getLayoutParams();
            // The web container's top margin is set to zero while the error page is shown.
            layoutParams.topMargin = 0;
        }
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        Logger.e(logTag, "dump args=" + Arrays.toString(args));
        // Only the first argument is checked; "--clean" wipes the whole Sonic cache, not just this
        // page's entry.
        if (args.length > 0 && TextUtils.equals(args[0], "--clean")) {
            SonicEngine.getInstance().cleanCache();
        }
    }

    @Override
    protected void onDestroy() {
        // The session is destroyed and nulled before the base teardown, so late WebView callbacks
        // hit the null checks instead of a destroyed session.
        if (sonicSession != null) {
            sonicSession.destroy();
            sonicSession = null;
        }
        super.onDestroy();
    }

    /**
     * The returned URL is used both to create the session and to reload on refresh.
     */
    public abstract String getSonicUrl();
}
