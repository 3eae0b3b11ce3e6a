/*
 * Renders the edit rows in two layouts, a title row and a card row, picked by each item's type,
 * and reports drags back to the activity. Card rows show the icon, name and description, a delete
 * or add icon depending on whether the card is added, and a marker point. The action icon is
 * registered as a child click so the activity can toggle the card. setData and onMoved change the
 * adapter's own copy of the rows and leave notifications to the caller.
 */
package com.obvinor.mimikkoui.launcher_info_assistant.ui.cardedit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import def.R;
import def.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Edit Adapter
 */

public class ServiceCardEditAdapter extends BaseMultiItemQuickAdapter<ServiceCardEditItem, BaseViewHolder> {
    /**
     * Set through setMoveListener; null until then, which onMoved allows.
     */
    public OnItemMovedListener moveListener;

    @Override
    protected void convert(BaseViewHolder helper, ServiceCardEditItem item) {
        convertEditItem(helper, item);
    }

    public ServiceCardEditAdapter(List data) {
        // Copying keeps this list apart from the activity's, so the activity can rebuild its rows
        // while this list still holds the old ones for diffing.
        super(new ArrayList(data));
        // Type 1 rows use the title layout and type 2 rows the card layout;
        // BaseMultiItemQuickAdapter picks the layout from each item's type.
        addItemType(1, R.layout.item_service_card_edit_title);
        addItemType(2, R.layout.item_service_card_edit_content);
    }

    protected void convertEditItem(BaseViewHolder helper, ServiceCardEditItem item) {
        if (item.isTitle()) {
            helper.setText(R.id.tv_service_edit_title, item.title);
        } else if (item.isContent()) {
            ImageView pointView = helper.getView(R.id.iv_service_card_edit_point);
            ImageView iconView = helper.getView(R.id.iv_service_card_edit_icon);
            ImageView actionView = helper.getView(R.id.iv_service_card_edit);
            TextView title = helper.getView(R.id.tv_service_card_edit_name);
            TextView desc = helper.getView(R.id.tv_service_card_edit_desc);
            iconView.setImageDrawable(ResourceUtils.getDrawable(mContext, item.card.iconResId));
            title.setText(item.card.name);
            desc.setText(item.card.desc);
            actionView.setImageDrawable(ResourceUtils.getDrawable(mContext, item.isAdded() ? R.drawable.ic_btn_service_card_delete_20dp :
                    R.drawable.ic_btn_service_card_add_20dp));
            // Added cards show the point, fixed added cards keep its space but hide it, and
            // unadded cards drop it from the layout.
            pointView.setVisibility(item.isAdded() ? (item.fixed ? View.INVISIBLE : View.VISIBLE) : View.GONE);
            // Fixed cards get no action icon, so they cannot be removed from this screen.
            actionView.setVisibility(item.fixed ? View.GONE : View.VISIBLE);
            // Taps on the action icon go to the item child click listener, which the activity
            // routes to toggleModule.
            helper.addOnClickListener(R.id.iv_service_card_edit);
        }
    }

    public void setMoveListener(OnItemMovedListener moveListener) {
        this.moveListener = moveListener;
    }

    /**
     * Replaces the contents in place with no notify; callers must dispatch changes themselves, as
     * toggleModule does with a DiffUtil result.
     */
    public void setData(List<ServiceCardEditItem> data) {
        mData.clear();
        mData.addAll(data);
    }

    public void onMoved(int fromPosition, int toPosition) {
        if (mData == null) {
            return;
        }
        // Only the two given positions trade places; the listener then receives the same positions
        // so the activity can mirror the swap.
        Collections.swap(mData, fromPosition, toPosition);
        // 成功移动后回调
        if (moveListener != null) {
            moveListener.onItemMoved(fromPosition, toPosition);
        }
    }


    public interface OnItemMovedListener {
        /**
         * this callback will be invoked
         * if any onMove is complete
         *
         * @param fromPosition the start drag item position in the adapter
         * @param toPosition   the end drag item position in the adapter
         */
        void onItemMoved(int fromPosition, int toPosition);
    }

}
