/*
 * Binds each ServantItemModel to a list row whose root view, inflated from item_servant_choose, is
 * a ServantChooseItemView. The presenter given at construction is handed to every row, so button
 * clicks on a row reach it with that row's item.
 */
package com.obvinor.servant.functionpage.choose;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.BaseRecyclerAdapter;
import com.obvinor.servant.R;
import com.obvinor.servant.beans.ServantItemModel;

import java.util.List;

public class ServantChooseAdapter extends BaseRecyclerAdapter {

    private ServantChoosePresenter presenter;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // The data list must hold only ServantItemModel. Any other element throws
        // ClassCastException here.
        bindItem(baseViewHolder, (ServantItemModel) o);
    }

    public ServantChooseAdapter(List<ServantItemModel> data, ServantChoosePresenter presenter) {
        super(R.layout.item_servant_choose, data);
        this.presenter = presenter;
    }

    protected void bindItem(BaseViewHolder helper, ServantItemModel item) {
        // This relies on the root of item_servant_choose being a ServantChooseItemView.
        ServantChooseItemView itemView = (ServantChooseItemView) helper.itemView;

        itemView.setData(item, presenter);
    }
}
