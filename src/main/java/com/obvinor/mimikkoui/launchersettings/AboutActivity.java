/*
 * Shows a remote about page in a WebView with JavaScript enabled, and hides the progress bar once
 * a page finishes loading. webView is used right after super.onCreate, so the bound views must
 * already be injected by then. The action bar's back button closes the screen, and its title and
 * menu clicks do nothing.
 */
package com.obvinor.mimikkoui.launchersettings;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.common.BasicActivity;
import com.obvinor.mimikkoui.common.widget.ObvinorActionBar;

public class AboutActivity extends BasicActivity implements ObvinorActionBar.ActionBarListener{
    @BindView(R.id.progress_about)
    ProgressBar progressAbout;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    public int layoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs on every page finish, including later navigations inside the WebView.
                // The null check skips hiding when the bar is not bound.
                if (progressAbout!=null){
                    progressAbout.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }
        });
        webView.loadUrl("https://www.app-vendor.example/client/about/");
    }

    @Override
    public void onActionBarTitleClicked(View title) {

    }

    @Override
    public void onActionBarBackClicked(View back) {
        finish();
    }

    @Override
    public void onActionBarMenuClicked(View menu) {

    }
}
