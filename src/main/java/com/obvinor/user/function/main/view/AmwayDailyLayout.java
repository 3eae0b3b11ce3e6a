/*
 * A skinnable card that shows one daily recommendation: a preview image, a title, the first tag,
 * and an optional second tag used as the type. After inflation both the history button and the
 * VIP-exclusive label are hidden, and setShowHistory then makes exactly one of them visible.
 * Background resources are passed to a skin helper so that a skin change can reapply them. Click
 * listeners attach to the preview image and to the history button.
 */
package com.obvinor.user.function.main.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.obvinor.mimikkoui.toolkit.widget.VectorCompatTextView;
import com.obvinor.user.R;

import def.AmwayDailyItem;
import def.ImageLoader;

import java.util.List;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * The daily amway view.
 */

public class AmwayDailyLayout extends ConstraintLayout implements SkinCompatSupportable {

    private VectorCompatTextView historyButton;
    private AppCompatImageView previewImage;
    private TextView nameText;
    private TextView summaryText;
    private TextView tagText;
    private TextView typeText;
    private VectorCompatTextView vipExclusiveText;

    /**
     * The null checks below cover calls made from the superclass constructor, which run before
     * this field initializer has assigned the helper.
     */
    private SkinCompatBackgroundHelper skinHelper = new SkinCompatBackgroundHelper(this);

    public AmwayDailyLayout(@NonNull Context context) {
        this(context, null);
    }

    public AmwayDailyLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AmwayDailyLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Reads the XML background attributes so that applySkin can reload that background for the
        // current skin.
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        historyButton =
                (VectorCompatTextView) findViewById(R.id.tv_amway_daily_history);
        previewImage =
                (AppCompatImageView) findViewById(R.id.iv_amway_daily_preview);
        nameText = (TextView) findViewById(R.id.tv_amway_daily_name);
        summaryText = (TextView) findViewById(R.id.tv_amway_daily_summary);
        tagText = (TextView) findViewById(R.id.tv_amway_daily_tag);
        typeText = (TextView) findViewById(R.id.tv_amway_daily_type);
        vipExclusiveText =
                (VectorCompatTextView) findViewById(R.id.tv_amway_daily_vip_exclusive);
        vipExclusiveText.setVisibility(View.GONE);
        historyButton.setVisibility(View.GONE);
    }

    /**
     * Example: true shows the history button and hides the VIP label; false does the reverse.
     */
    public void setShowHistory(boolean showHistory) {
        vipExclusiveText.setVisibility(showHistory ? View.GONE : View.VISIBLE);
        historyButton.setVisibility(showHistory ? View.VISIBLE : View.GONE);
    }

    public void setOnClickTodayAmwayListener(OnClickListener listener) {
        previewImage.setOnClickListener(listener);
    }

    public void setOnClickHistoryAmwayListener(OnClickListener listener) {
        historyButton.setOnClickListener(listener);
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (skinHelper != null) {
            skinHelper.onSetBackgroundResource(resId);
        }
    }

    /**
     * With null or empty tags, and for the type when there is only one tag, the tag and type views
     * keep whatever text they had before. Example: tags ["A"] sets only the tag text.
     */
    public void bind(AmwayDailyItem item) {
        ImageLoader.getInstance().load(getContext(), item.getPictureUrl(), previewImage);
        nameText.setText(item.getTitle());
        List<String> tags = item.getTags();
        if (tags != null && tags.size() > 0) {
            tagText.setText(tags.get(0));
            // the type is the second tag and may be missing
            if (tags.size() > 1) {
                typeText.setText(tags.get(1));
            }
        }
    }

    @Override
    public void applySkin() {
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }
}
