/*
 * Shows Wallpaper previews in item_wallpaper_preview cells with no text. Each image is requested
 * at a third of the screen width and 1.8 times that height, so thumbnails keep a tall portrait
 * shape.
 */
package com.obvinor.wallpaper.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.BaseRecyclerAdapter;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageLoader;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageUrlBuilder;
import com.obvinor.feature.wallpaper.repo.entity.Wallpaper;

import def.DisplayUtils;
import def.R;

public class WallpaperListAdapter extends BaseRecyclerAdapter {

    private int width, height;

    public WallpaperListAdapter(Context mContext) {
        super(R.layout.item_wallpaper_preview);
        this.mContext = mContext;
        // For example, a 1080px screen gives a width of 360 and a height of (int)(1.8 × 360) =
        // 648. The cast drops any fraction.
        this.width = DisplayUtils.getScreenWidth(mContext) / 3;
        this.height = (int) (1.8 * width);
    }

    protected void bindWallpaper(BaseViewHolder holder, Wallpaper wallpaper) {
        // Uses the wallpaper's own url, not a cover, sized to the thumbnail cell.
        String url = ImageUrlBuilder.build(wallpaper.getUrl(), width, height);
        ImageLoader.getInstance().load(mContext, url, (ImageView) holder.getView(R.id.preview));
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindWallpaper(holder, (Wallpaper) item);
    }
}
