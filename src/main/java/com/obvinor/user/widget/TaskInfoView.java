/*
 * A FrameLayout that inflates a layout holding three text views and keeps references to them.
 * Callers fill the top, centre and bottom lines through one setter each. All constructors chain
 * into the three-argument one, so the views are ready as soon as any constructor returns.
 */
package com.obvinor.user.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvinor.user.R;

/**
 * 任务信息展示View
 */

public class TaskInfoView extends FrameLayout {

    TextView topTextView;
    TextView centerTextView;
    TextView bottomTextView;

    public TaskInfoView(@NonNull Context context) {
        this(context, null);
    }

    public TaskInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot false, inflate returns the layout's own root, so the text views can be
        // looked up on it before it is added. This view still supplies the layout params.
        View rootView = inflater.inflate(R.layout.layout_task_info, this, false);
        topTextView = (TextView) rootView.findViewById(R.id.tv_align_top);
        centerTextView = (TextView) rootView.findViewById(R.id.tv_align_center);
        bottomTextView = (TextView) rootView.findViewById(R.id.tv_align_bottom);
        addView(rootView);
    }

    public void setTopText(String text) {
        topTextView.setText(text);
    }

    public void setCenterText(String text) {
        centerTextView.setText(text);
    }

    public void setBottomText(String text) {
        bottomTextView.setText(text);
    }

}
