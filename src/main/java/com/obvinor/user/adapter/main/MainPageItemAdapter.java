/*
 * Binds a list of MainPageItem entries to RecyclerView rows through BaseQuickAdapter. For each
 * position the library binds, it calls convert, which hands off to renderItem. renderItem sets the
 * row's text and icon, then tints the icon with the current skin theme colour.
 */
package com.obvinor.user.adapter.main;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.common.gs.ImageTintUtils;
import com.obvinor.common.gs.DrawableUtils;
import com.obvinor.common.gz.SkinManager;
import com.obvinor.user.R;
import com.obvinor.user.beans.MainPageItem;

import java.util.List;

public class MainPageItemAdapter extends BaseQuickAdapter<MainPageItem,BaseViewHolder> {

    public MainPageItemAdapter(@Nullable List<MainPageItem> data) {
        // Every row is inflated from this one layout, so the view ids used in renderItem must
        // exist in it.
        super(R.layout.item_personal_main_page_list,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainPageItem item) {
        renderItem(helper,item);
    }

    protected void renderItem(BaseViewHolder holder, MainPageItem item){
        holder.setText(R.id.tv_text_desc,item.getDesc());
        Drawable drawable = DrawableUtils.getDrawable(mContext,item.getResId());
        ImageView ivLogo = holder.getView(R.id.iv_left_pic);
        ivLogo.setImageDrawable(drawable);
        ImageTintUtils.setTint(ivLogo,SkinManager.getInstance().getSkinThemeColor());
    }
}
