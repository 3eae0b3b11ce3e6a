/*
 * A LinearLayout whose children come from the view_customsearchview layout, inflated by each of
 * the three constructors.
 */
package com.obvinor.common.ui.layout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obvinor.common.R;

public class CustomSearchView extends LinearLayout {

    public CustomSearchView(Context context) {
        super(context);
        initView(context);
    }

    public CustomSearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as root attaches the inflated views directly to this layout.
        LayoutInflater.from(context).inflate(R.layout.view_customsearchview, this);
    }

}
