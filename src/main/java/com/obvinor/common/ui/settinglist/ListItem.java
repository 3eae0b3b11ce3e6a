package com.obvinor.common.ui.settinglist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvinor.common.R;

/**
 * A row of a settings list: an icon, a label and its content (the current value).
 */
public class ListItem extends LinearLayout {

    private final ImageView iconView;
    private final TextView labelView;
    private final TextView contentView;

    public ListItem(Context context) {
        this(context, null);
    }

    public ListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        iconView = new ImageView(context);
        labelView = new TextView(context);
        contentView = new TextView(context);
        addView(iconView);
        addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(contentView);
        iconView.setId(R.id.icon);
        labelView.setId(R.id.label);
        contentView.setId(R.id.content);
    }

    public ImageView getIconImageView() {
        return iconView;
    }

    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public CharSequence getLabel() {
        return labelView.getText();
    }

    public CharSequence getContent() {
        return contentView.getText();
    }

    public void setIconViewColor(int color) {
        iconView.setColorFilter(color);
    }
}
