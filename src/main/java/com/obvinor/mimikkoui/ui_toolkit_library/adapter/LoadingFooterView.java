package com.obvinor.mimikkoui.ui_toolkit_library.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvinor.mimikkoui.ui_toolkit_library.R;

/**
 * The row after a toolkit list's items: loading, a failure that a tap retries, an empty
 * result, the end of its pages, or nothing.
 */
public class LoadingFooterView {

    static final int STATUS_NONE = 0;
    static final int STATUS_LOADING = 1;
    static final int STATUS_ERROR = 2;
    static final int STATUS_EMPTY = 3;
    static final int STATUS_END = 4;

    private LinearLayout view;
    private ProgressBar progress;
    private TextView text;
    private int status = STATUS_NONE;
    private Runnable retry;

    View getView(Context context) {
        if (view == null) {
            view = new LinearLayout(context);
            view.setGravity(Gravity.CENTER);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            progress = new ProgressBar(context);
            text = new TextView(context);
            view.addView(progress);
            view.addView(text);
            view.setOnClickListener(v -> {
                if (status == STATUS_ERROR && retry != null) {
                    retry.run();
                }
            });
            setStatus(status);
        }
        return view;
    }

    void setRetry(Runnable retry) {
        this.retry = retry;
    }

    int getStatus() {
        return status;
    }

    void setStatus(int status) {
        this.status = status;
        if (view == null) return;
        progress.setVisibility(status == STATUS_LOADING ? View.VISIBLE : View.GONE);
        text.setVisibility(status == STATUS_ERROR || status == STATUS_EMPTY || status == STATUS_END ? View.VISIBLE : View.GONE);
        if (status == STATUS_ERROR) {
            text.setText(R.string.list_load_failed_retry);
        } else if (status == STATUS_EMPTY) {
            text.setText(R.string.list_empty);
        } else if (status == STATUS_END) {
            text.setText(R.string.list_no_more);
        }
    }
}
