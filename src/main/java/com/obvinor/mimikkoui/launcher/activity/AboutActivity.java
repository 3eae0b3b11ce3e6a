/*
 * Shows a remote page in a WebView, with a progress bar that is hidden once the page finishes
 * loading. Views are bound in onCreate before any of them is used. JavaScript is enabled, and long
 * presses on the page are consumed so they have no effect.
 */
package com.obvinor.mimikkoui.launcher.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvinor.common.BaseActivity;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.annotation.Route;

@Route(path = "/launcher/about")
public class AboutActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.progress_about)
    ProgressBar progressAbout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must follow setContentView, because binding looks views up in the inflated layout.
        // webView and progressAbout stay null until this runs.
        ButterKnife.bind(this);

        setHomeVisible(true);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true; //屏蔽长按事件
            }
        });
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Binding can be cleared, which sets this field to null, so the page-finished
                // callback checks it before hiding the bar.
                if (progressAbout != null) {
                    progressAbout.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }
        };
        webView.setWebViewClient(webViewClient);
        webView.loadUrl("https://www.launcher.example/client/about/");
    }
}
