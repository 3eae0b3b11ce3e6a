/*
 * Shows a web page of rules as the content of a dialog. The constructor inflates the layout,
 * enables JavaScript and consumes long presses. It also hides the progress bar once the page
 * finishes and starts the load, so loading begins as soon as the view is created. The hosting
 * Dialog is handed in through DialogAware and only stored for callers to read back.
 */
package com.obvinor.mimikkoui.servant;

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

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.common.widget.DialogAware;

public class RuleDialog extends LinearLayout implements DialogAware {
    private WebView webview_rule;
    private Dialog dialog;
    private ProgressBar progress;

    public RuleDialog(Context context) {
        this(context, null);
    }

    public RuleDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RuleDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View v = LayoutInflater.from(context).inflate(R.layout.rule_content, this, true);
        webview_rule = (WebView) v.findViewById(R.id.webview_rule);
        progress = (ProgressBar) v.findViewById(R.id.progress);

        WebSettings webSettings = webview_rule.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Returning true consumes the long press, so the web view's own long-press handling does
        // not run.
        webview_rule.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                return true;
            }
        });

        webview_rule.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // The check covers a layout that lacks the progress id, where the lookup above
                // left the field null.
                if (progress != null) {
                    progress.setVisibility(GONE);
                }
                super.onPageFinished(view, url);
            }
        });

        webview_rule.loadUrl("https://www.launcher.example/client/sign/");
    }

    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }
}
