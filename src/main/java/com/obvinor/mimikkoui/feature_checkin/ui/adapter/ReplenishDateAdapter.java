/*
 * Renders each RelenishDataBean as one item_replenish_date cell with week and day labels. A day
 * that is replenishable and unsigned gets a theme-tinted background; every other day gets a
 * theme-tinted check or cross icon.
 */
package com.obvinor.mimikkoui.feature_checkin.ui.adapter;

import android.graphics.PorterDuff;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.common.skin.SkinManager;
import com.obvinor.mimikkoui.checkin_feature.R;
import com.obvinor.mimikkoui.feature_checkin.ui.beans.RelenishDataBean;

import java.util.List;

/**
 * Description ：补签日期适配器
 */
public class ReplenishDateAdapter extends BaseQuickAdapter<RelenishDataBean,BaseViewHolder> {


    public ReplenishDateAdapter(@Nullable List<RelenishDataBean> data) {
        super(R.layout.item_replenish_date,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RelenishDataBean item) {
         bindDateItem(helper,item);
    }

    /**
     * Cells are recycled, so the icon, background and text color are reset first. Without this
     * reset, a cell reused from a highlighted day would keep its highlight.
     */
    protected void bindDateItem(BaseViewHolder helper,RelenishDataBean item){
        TextView tvWeek=helper.getView(R.id.tv_week);
        TextView tvDate=helper.getView(R.id.tv_date);
        ImageView ivReplenishStatus=helper.getView(R.id.iv_replenish_status);
        tvWeek.setText(item.getSignWeek());
        tvDate.setText(item.getSignDay());
        // Read on every bind, so a skin change appears once the cells rebind.
        int currentColor = SkinManager.getInstance().getSkinThemeColor();
        ivReplenishStatus.setVisibility(View.INVISIBLE);
        tvDate.setBackground(null);
        tvDate.setTextColor(mContext.getResources().getColor(R.color.textColorGray));
        // Replenishable and unsigned gives the highlight. Signed gives the check, even when also
        // replenishable. Unsigned and not replenishable gives the cross.
        if(item.isReplenishDate() && !item.isSign()){
            tvDate.setBackgroundResource(R.drawable.replenish_item_bg);
            tvDate.setTextColor(mContext.getResources().getColor(R.color.textColorWhite));
            // SRC_ATOP paints the theme color over the drawable's opaque area and keeps its shape.
            tvDate.getBackground().setColorFilter(currentColor, PorterDuff.Mode.SRC_ATOP);
        }else{
             ivReplenishStatus.setVisibility(View.VISIBLE);
             if(item.isSign()){
                 ivReplenishStatus.setImageResource(R.drawable.ic_right_8dp);
             }else{
                 ivReplenishStatus.setImageResource(R.drawable.ic_wrong_8dp);
             }
             ivReplenishStatus.setColorFilter(currentColor);
        }

    }
}
