/*
 * Binds WallpaperCategory items into item_wallpaper_special_cover rows that show only a cover
 * image. The image is as wide as the screen and half as tall. Screen width is read once in the
 * constructor, and convert casts every item, so the data must hold WallpaperCategory objects only.
 */
package com.obvinor.wallpaper.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.BaseRecyclerAdapter;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageLoader;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageUrlBuilder;
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCategory;

import def.DisplayUtils;
import def.R;

public class WallpaperSpecialAdapter extends BaseRecyclerAdapter {

    private Context mContext;
    private int width;

    public WallpaperSpecialAdapter(Context mContext) {
        super(R.layout.item_wallpaper_special_cover);
        this.mContext = mContext;
        // The full screen width, unlike the category adapter's half width, because each special
        // cover spans the row.
        this.width = DisplayUtils.getScreenWidth(mContext);
    }

    protected void bindCategory(BaseViewHolder holder, WallpaperCategory category) {
        // A 2:1 banner. For example, a 1080px width gives a 1080x540 request, and integer division
        // drops any odd pixel.
        String url = ImageUrlBuilder.build(category.getCover(), width, width/2);
        ImageLoader.getInstance().load(mContext, url, (ImageView) holder.getView(R.id.specialCover));
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindCategory(holder, (WallpaperCategory) item);
    }
}
