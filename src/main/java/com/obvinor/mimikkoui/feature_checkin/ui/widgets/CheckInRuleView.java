/*
 * Shows the check-in rules as a web page: the constructor inflates a layout holding a WebView and
 * a ProgressBar, sets up the WebView, and starts loading a fixed address at once.
 */
package com.obvinor.mimikkoui.feature_checkin.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.obvinor.mimikkoui.checkin_feature.R;

/**
 * 签到规则
 */
public class CheckInRuleView extends LinearLayout {

    /**
     * Public so other code can reuse the same rules address. The constructor loads it with no
     * parameters added.
     */
    public static final String RULE_URL = "https://www.app.example/client/sign/";

    private WebView mWebView;

    private ProgressBar progressBar;

    public CheckInRuleView(Context context) {
        this(context, null);
    }

    public CheckInRuleView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckInRuleView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaches the inflated layout to this view, so the lookups below search the view tree it
        // just built.
        View contentView = LayoutInflater.from(context).inflate(R.layout.rule_content, this, true);

        mWebView = (WebView) contentView.findViewById(R.id.webview_rule);

        mWebView.setBackgroundColor(Color.TRANSPARENT);

        progressBar = (ProgressBar) contentView.findViewById(R.id.progress);

        // Needs to be on before the load below, so any scripts on the rules page can run.
        mWebView.getSettings().setJavaScriptEnabled(true);

        // Returning true consumes the long press, so the WebView's default long-press action never
        // happens.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //屏蔽长按事件
                return true;
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The progress bar is hidden only when a page finishes loading. A failed load that
                // never reaches this callback leaves it visible.
                if(progressBar != null) {
                    progressBar.setVisibility(GONE);
                }
                super.onPageFinished(view, url);
            }
        });

        // Loading happens during construction, so each new instance makes its own request.
        mWebView.loadUrl(RULE_URL);
    }

}
