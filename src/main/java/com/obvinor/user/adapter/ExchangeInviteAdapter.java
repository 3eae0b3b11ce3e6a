/*
 * Binds invite-exchange items to list rows showing image, name, needed count and a state button.
 * The button is enabled and clickable only for items not yet exchanged. Skin colors are read once
 * in the constructor and reused on every bind, so a skin change after the adapter is built does
 * not reach its rows.
 */
package com.obvinor.user.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.common.ui.button.StateButton;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageLoader;
import com.obvinor.user.R;
import com.obvinor.user.beans.InviteExchangeItem;

import def.AccountSettings;

import java.util.List;

public class ExchangeInviteAdapter extends BaseQuickAdapter<InviteExchangeItem, BaseViewHolder> {
    private Context context;
    private int viewType;

    private AccountSettings skinManager;
    private int skinThemeColor;
    private int skinPressedColor;

    /**
     * The id is the row layout handed to the base adapter, and the nullable list is passed to it
     * unchanged.
     */
    public ExchangeInviteAdapter(Context context, int id, @Nullable List<InviteExchangeItem> data, int viewType) {
        super(id, data);
        this.context = context;
        this.viewType = viewType;

        // skin
        skinManager = AccountSettings.getInstance();
        skinThemeColor = skinManager.getSkinThemeColor();
        skinPressedColor = skinManager.getSkinPressedColor();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteExchangeItem item) {
        // convert is the base adapter's per-row callback; routing it through bindItem lets a
        // subclass change the binding in one place.
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, InviteExchangeItem item) {
        if (item.getUrl() != null) {
            // The literal "\\\\" is two backslash characters, so each double backslash in the URL
            // becomes one slash before loading; a null URL skips the load.
            ImageLoader.getInstance().loadImage(mContext, item.getUrl().replace("\\\\", "/"), (ImageView) helper.getView(R.id.exchange_img));
        }
        helper.setText(R.id.exchange_name, item.getName());
        // The count gets the 次 suffix, so 3 shows as 3次.
        helper.setText(R.id.exchange_times, item.getNeedExchangeCount() + "次");
        StateButton stateButton = (StateButton) helper.getView(R.id.exchange_state);
        // setEnable
        stateButton.setEnabled(!item.isHasExchange());
        // Owned items keep the disabled button with no click registration; others register
        // exchange_state so its clicks reach the adapter's child click listener.
        if (item.isHasExchange()) {
            stateButton.setText(context.getString(R.string.item_own));
        } else {
            stateButton.setText(context.getString(R.string.item_not_own));
            helper.addOnClickListener(R.id.exchange_state);
        }

        // skin
        stateButton.setNormalBackgroundColor(skinThemeColor);
        stateButton.setPressedBackgroundColor(skinPressedColor);
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
