/*
 * Hosts a web page of check-in rules inside a linear layout: once its XML children are inflated,
 * it configures a transparent, JavaScript-enabled WebView, blocks long presses, and loads a fixed
 * address. A progress view is hidden when the page finishes loading. The layout must contain
 * children with the ids webview_rule and progress.
 */
package com.obvinor.mimikkoui.feature_checkin.function.resign;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import def.R;

/**
 * @describe 签到页底部规则说明
 */

public class CheckInRuleView extends LinearLayout {
    public static final String signRuleUrl = "https://www.app.example/client/sign/";
    private ProgressBar progressBar;
    private WebView mWebView;

    public CheckInRuleView(Context context) {
        this(context, null);
    }

    public CheckInRuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckInRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Setup runs here instead of in a constructor because the XML children only exist after
     * inflation; before that, findViewById returns null and mWebView would throw.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mWebView = ((WebView) findViewById(R.id.webview_rule));
        // Colour 0 is fully transparent, so the container's own background shows through the page.
        mWebView.setBackgroundColor(0);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Returning true consumes the long press, so the WebView's default long-press handling,
        // such as text selection, never starts.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                // The null check covers layouts without a progress view; once hidden, it stays
                // hidden for later loads.
                if (progressBar != null)
                    progressBar.setVisibility(GONE);
                super.onPageFinished(webView, url);
            }
        });

        // The load starts last so that the client above is already attached and onPageFinished is
        // reported to it.
        mWebView.loadUrl(signRuleUrl);
    }
}
