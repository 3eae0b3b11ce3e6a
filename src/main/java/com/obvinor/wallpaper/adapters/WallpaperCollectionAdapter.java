/*
 * Binds WallpaperCollection items into item_wallpaper_lib rows, each showing the title and a
 * square cover image sized to half the screen width. convert casts every item, so the adapter's
 * data must hold only WallpaperCollection objects.
 */
package com.obvinor.wallpaper.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.BaseRecyclerAdapter;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageLoader;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageUrlBuilder;
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCollection;

import def.DisplayUtils;
import def.R;

public class WallpaperCollectionAdapter extends BaseRecyclerAdapter {

    private int width;

    public WallpaperCollectionAdapter(Context mContext) {
        super(R.layout.item_wallpaper_lib);
        this.mContext = mContext;
        // Computed once. A 1080px screen gives 540, so each cover is requested at 540x540.
        this.width = DisplayUtils.getScreenWidth(mContext) / 2;
    }

    protected void bindCollection(BaseViewHolder holder, WallpaperCollection wallpaper) {
        holder.setText(R.id.wallpaper_lib_item_name, wallpaper.getTitle());
        // Requests a square image whose side is one column width.
        String url = ImageUrlBuilder.build(wallpaper.getCover(), width, width);
        ImageLoader.getInstance().load(mContext, url, (ImageView) holder.getView(R.id.wallpaper_lib_img));
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindCollection(holder, (WallpaperCollection) item);
    }
}
