/*
 * Binds each RelenishDataBean to an item_replenish_date cell that shows a weekday and a day. Each
 * cell is marked either as an open replenish slot, with a theme-tinted background and white text,
 * or with a tick or cross icon for signed and unsigned days. The theme and skin colours come from
 * AccountSettings, and convert simply delegates to bindDate.
 */
package com.obvinor.mimikkoui.feature_checkin.function.resign;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.mimikkoui.feature_checkin.beans.RelenishDataBean;

import def.AccountSettings;
import def.R;

import java.util.List;

/**
 * @describe 当月内补签适配器
 */
public class ReplenishDateAdapter extends BaseQuickAdapter<RelenishDataBean, BaseViewHolder> {

    /**
     * Every item uses the single layout item_replenish_date; the raw list is handed straight to
     * the base adapter.
     */
    public ReplenishDateAdapter(@Nullable List data) {
        super(R.layout.item_replenish_date, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, RelenishDataBean item) {
        bindDate(helper, item);
    }

    /**
     * Cells are recycled, so each call first resets the cell: it hides the icon, clears the
     * background and sets gray text. Only then does it apply the state for this item, so a reused
     * view never keeps the previous item's highlight or icon.
     */
    protected void bindDate(BaseViewHolder holder, RelenishDataBean dateBean) {
        final TextView tvWeek = (TextView) holder.getView(R.id.tv_week);
        final TextView tvDay = (TextView) holder.getView(R.id.tv_date);
        final ImageView ivReplenishStatus = (ImageView) holder.getView(R.id.iv_replenish_status);

        tvWeek.setText(dateBean.getSignWeek());

        tvDay.setText(dateBean.getSignDay());

        int themeColor = AccountSettings.getInstance().getSkinThemeColor();
        ivReplenishStatus.setVisibility(View.INVISIBLE);
        tvDay.setBackground(null);
        // The custom-skin flag picks which of the two gray shades is used.
        tvDay.setTextColor(AccountSettings.getInstance().isCustomSkin() ? mContext.getResources()
                .getColor(R.color.textColorGray_custom) : mContext.getResources().getColor(R.color.textColorGray));

        // Only a replenishable day that is not yet signed gets the highlight. For example,
        // replenish=true and sign=false gives the highlight; sign=true gives a tick whatever the
        // replenish flag is; both false gives a cross.
        if (dateBean.isReplenishDate() && !dateBean.isSign()) {
            tvDay.setBackgroundResource(R.drawable.replenish_item_bg);
            tvDay.setTextColor(mContext.getResources().getColor(R.color.textColorWhite));
            // This is the drawable just set above; SRC_ATOP paints the theme colour over its
            // opaque pixels only, so its shape is kept.
            Drawable tempDrawable = tvDay.getBackground();
            tempDrawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            ivReplenishStatus.setVisibility(View.VISIBLE);
            if (dateBean.isSign()) {
                ivReplenishStatus.setImageResource(R.drawable.ic_right_8dp);
            } else {
                ivReplenishStatus.setImageResource(R.drawable.ic_wrong_8dp);
            }
            // The tick and the cross are both tinted with the theme colour.
            ivReplenishStatus.setColorFilter(themeColor);
        }
    }
}
