/*
 * Binds search-history strings to rows of item_search_history_keys. Each row gets its text and a
 * click route for its delete button, and its logo and delete icons are tinted with a gray. That
 * gray is picked once, in the constructor, depending on whether a custom skin is active.
 */
package com.obvinor.common.ui.search_history;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.common.R;
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.BaseRecyclerAdapter;

import def.AccountSettings;
import def.TintUtils;

public class SearchHistoryAdapter extends BaseRecyclerAdapter {
    /**
     * Resolved once at construction, so a skin change afterwards does not reach an adapter that
     * already exists.
     */
    int textColor;

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindHistoryItem(holder, (String) item);
    }

    /**
     * The context is used only to resolve the color here; the base class gets the row layout.
     */
    public SearchHistoryAdapter(@NonNull Context context) {
        super(R.layout.item_search_history_keys);
        textColor = ContextCompat.getColor(context, AccountSettings.getInstance().isCustomSkin() ? R.color.textColorGrayDark_custom : R.color.textColorGrayDark);
    }

    @Override
    public void initWithContext(Context context) {
        super.initWithContext(context);
    }

    protected void bindHistoryItem(BaseViewHolder helper, String text) {
        // addOnClickListener sends taps on the delete icon to the adapter's child-click listener
        // rather than the row-click one.
        helper.setText(R.id.history_info, text)
                .addOnClickListener(R.id.history_delete);
        // A resolved color of 0 skips tinting, and the icons keep their own colors.
        if (textColor != 0) {
            TintUtils.tintImageView((ImageView) helper.getView(R.id.history_logo), textColor);
            TintUtils.tintImageView((ImageView) helper.getView(R.id.history_delete), textColor);
        }
    }
}
