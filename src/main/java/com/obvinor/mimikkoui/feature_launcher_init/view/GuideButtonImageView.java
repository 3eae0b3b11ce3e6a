/*
 * Draws a guide-page button from three image slots, left, right and center, inflated from
 * layout_btn_image into this FrameLayout. The three-argument constructor inflates first, then
 * reads the custom XML attributes and passes them through the public setters. The setters
 * therefore only work once initView has filled the fields. Left and right are alternatives:
 * setShowBack shows exactly one of them.
 */
package com.obvinor.mimikkoui.feature_launcher_init.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import def.R;

/**
 * @Description 引导页的图片按钮
 */

public class GuideButtonImageView extends FrameLayout {

    /**
     * Filled by initView from iv_right, iv_left and iv_center and null before that, which is why
     * every setter checks them.
     */
    AppCompatImageView rightImageView;

    AppCompatImageView leftImageView;

    AppCompatImageView centerTextImageView;

    public GuideButtonImageView(@NonNull Context context) {
        this(context, null);
    }

    public GuideButtonImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideButtonImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始化View
        initView();
        //这里是自定义styled的属性
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.GuideButtonImageView);
        if (typedArray != null) {
            int leftImage = typedArray.getResourceId(R.styleable.GuideButtonImageView_leftImage, R.drawable.ic_btn_back);
            int rightImage = typedArray.getResourceId(R.styleable.GuideButtonImageView_rightImage, R.drawable.ic_btn_next);
            // With a default of -1 there is no center image unless the attribute is set. The
            // resulting null drawable is ignored by setCenterTextDrawable, so the center slot
            // keeps whatever the layout gives it.
            int centerTextImage = typedArray.getResourceId(R.styleable.GuideButtonImageView_centerTextImage, -1);

            // The default of false hides the back image and shows the next image.
            boolean isShowBack = typedArray.getBoolean(R.styleable.GuideButtonImageView_isShowBack, false);
            Drawable left = leftImage != -1 ? AppCompatResources.getDrawable(context, leftImage) : null;
            Drawable right = rightImage != -1 ? AppCompatResources.getDrawable(context, rightImage) : null;
            Drawable center = centerTextImage != -1 ? AppCompatResources.getDrawable(context, centerTextImage) : null;
            setLeftDrawable(left);
            setRightDrawable(right);
            setCenterTextDrawable(center);
            setShowBack(isShowBack);
            typedArray.recycle();
        }
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_btn_image, this, true);
        rightImageView = view.findViewById(R.id.iv_right);
        leftImageView = view.findViewById(R.id.iv_left);
        centerTextImageView = view.findViewById(R.id.iv_center);
    }

    /**
     * A null drawable is ignored rather than clearing the slot, so these setters cannot empty an
     * image.
     */
    public void setRightDrawable(Drawable drawable) {
        if (rightImageView != null && drawable != null) rightImageView.setImageDrawable(drawable);
    }

    public void setLeftDrawable(Drawable drawable) {
        if (leftImageView != null && drawable != null) leftImageView.setImageDrawable(drawable);
    }

    public void setCenterTextDrawable(Drawable drawable) {
        if (centerTextImageView != null && drawable != null)
            centerTextImageView.setImageDrawable(drawable);
    }

    public void setShowBack(boolean isBack) {
        if (leftImageView != null && rightImageView != null) {
            // For example, isBack true gives left VISIBLE and right GONE, and false gives the
            // reverse, so the two are never shown together.
            leftImageView.setVisibility(isBack ? View.VISIBLE : View.GONE);
            rightImageView.setVisibility(!isBack ? View.VISIBLE : View.GONE);
        }
    }

}
