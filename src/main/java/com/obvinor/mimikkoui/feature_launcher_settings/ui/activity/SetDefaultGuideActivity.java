/*
 * Shows a remote web guide in a WebView with JavaScript on. The progress bar is hidden when the
 * page finishes loading, long presses are swallowed, and up-navigation closes the screen.
 */
package com.obvinor.mimikkoui.feature_launcher_settings.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.obvinor.mimikkoui.feature_launcher_settings.R;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;

import def.Route;

@Route(path = "/launcher/set_default_guide")
public class SetDefaultGuideActivity extends BaseSkinActivity {

    private ProgressBar progressBar;

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_default_guide;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish() runs before delegating to super, so up-navigation closes this screen whatever
        // super returns.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void initViews() {
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progress_about);
        setBackEnabled(true);
    }

    @Override
    public void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes every long press, so the WebView's own long-press
                // handling never runs.
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Guarded because findViewById leaves progressBar null if the layout has no
                // progress_about view.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }
        });
        String url = "https://www.app.example/client/set_default_guide/";
        webView.loadUrl(url);
    }

}
