/*
 * Binds help-screen rows for a recycler list, choosing a row layout from each item's type field
 * and filling in its title. Items are held as Object, but every one must be a HelpItemModel, since
 * convert casts without a check.
 */
package com.obvinor.mimikkoui.feature_launcher_settings.adapters;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.obvinor.mimikkoui.feature_launcher_settings.R;
import com.obvinor.mimikkoui.feature_launcher_settings.beans.HelpItemModel;
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.BaseRecyclerAdapter;

public class HelpListAdapter extends BaseRecyclerAdapter<Object> {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindHelpItem(helper, (HelpItemModel) item);
    }

    public HelpListAdapter() {
        super(null);
        // Type 3 uses the preference_category layout, while types 1 and 2 share item_help_list.
        // Each of these layouts needs a view with id title for bindHelpItem to fill.
        setMultiTypeDelegate(new MultiTypeDelegate<HelpItemModel>() {
            @Override
            protected int getItemType(HelpItemModel entity) {
                return entity.type;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(3, R.layout.preference_category)
                .registerItemType(1, R.layout.item_help_list)
                .registerItemType(2, R.layout.item_help_list);
    }

    protected void bindHelpItem(BaseViewHolder helper, HelpItemModel model) {
        // A null item passes the cast in convert and is skipped here, leaving the row unbound.
        if (model == null) return;
        helper.setText(R.id.title, model.title);
    }
}
