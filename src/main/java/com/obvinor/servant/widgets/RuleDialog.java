/*
 * Inflates a layout holding a WebView and a progress bar, then loads the rule page into the
 * WebView with JavaScript on. The progress bar is hidden once the page finishes loading. As a
 * DialogHost, the view stores the Dialog it is shown in, so its host can set it and read it back.
 */
package com.obvinor.servant.widgets;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.obvinor.common.ui.dialogs.DialogHost;
import com.obvinor.servant.R;

public class RuleDialog extends LinearLayout implements DialogHost {
    public static final String RULE_URL = "https://www.servant.example/client/sign/";

    private WebView webView;
    private ProgressBar progressBar;
    private Dialog dialog;

    public RuleDialog(Context context) {
        // Both shorter constructors chain to the three-argument one, so the layout is inflated and
        // the page requested exactly once per instance.
        this(context, null);
    }

    public RuleDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RuleDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.rule_content, this, true);
        webView = (WebView) view.findViewById(R.id.webview_rule);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);

        // 启用js
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 去除长按
        webView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes every long press, so WebView's own long-press handling
                // never runs.
                return true;
            }
        });
        // 设置WebView代理
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // Guarded because the bar is looked up by id and would be null if the layout
                // lacked it.
                if (progressBar != null){
                    progressBar.setVisibility(GONE);
                }
                super.onPageFinished(view, url);
            }
        });

        webView.loadUrl(RULE_URL);

    }

    @Override
    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Dialog getDialog() {
        return this.dialog;
    }
}
