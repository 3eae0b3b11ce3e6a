/*
 * A toolbar that, once its layout children are inflated, finds a title, a home image, a menu text
 * and a right image by id and hands them out through getters. The fields are protected so that
 * subclasses can use them directly.
 */
package com.obvinor.mimikkoui.ui_toolkit_library.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvinor.mimikkoui.ui_toolkit_library.R;

/**
 * 自定义的toolbar
 */

public class CustomToolbar extends Toolbar {

    //标题
    protected TextView titleView;
    //返回键
    protected ImageView homeImageView;
    //菜单文本
    protected TextView menuTextView;
    //右侧图片按钮
    protected ImageView rightImageView;

    public CustomToolbar(Context context) {
        this(context, null);
    }

    public CustomToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each lookup gives null if its id is missing. A child of a different type fails the cast
        // during inflation.
        titleView = (TextView) findViewById(R.id.title);
        homeImageView = (ImageView) findViewById(R.id.home);
        menuTextView = (TextView) findViewById(R.id.menuText);
        rightImageView = (ImageView) findViewById(R.id.right_picture);
    }

    /**
     * 获取标题文本控件
     */
    public TextView getTitleTextView() {
        return titleView;
    }

    /**
     * 获取后退按钮ImageView
     */
    public ImageView getBackImageView() {
        // Returns the view found under the home id.
        return homeImageView;
    }

    /**
     * 获取菜单ImageView
     */
    public ImageView getMenuImageView() {
        // Returns the right-side image, not the menu text.
        return rightImageView;
    }

    /**
     * 获取菜单文本控件
     */
    public TextView getMenuView() {
        return menuTextView;
    }
}
