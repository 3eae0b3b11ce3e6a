/*
 * Binds PositionWallpaper items into item_wallpaper_setting rows, one per weekday slot. Each row
 * writes the item's position into the weekday label, loads its url unchanged into the image, and
 * reports taps on the clear button and the image as child clicks.
 */
package com.obvinor.wallpaper.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageLoader;
import com.obvinor.feature.wallpaper.repo.entity.PositionWallpaper;

import def.R;

public class WallpaperSettingWeeklyAdapter extends BaseQuickAdapter {

    private Context mContext;

    public WallpaperSettingWeeklyAdapter(Context context) {
        super(R.layout.item_wallpaper_setting);
        mContext = context;
    }

    protected void bindWallpaper(BaseViewHolder holder, PositionWallpaper wallpaper) {
        // The weekday label shows the wallpaper's position value, which is the one field this
        // adapter uses beyond those of the random adapter.
        holder.setText(R.id.weekday, wallpaper.getPosition());
        ImageLoader.getInstance().load(mContext, wallpaper.getUrl(), (ImageView) holder.getView(R.id.dayimage));
        // The clear control and the image both raise child clicks, and the listener tells them
        // apart by view id.
        holder.addOnClickListener(R.id.weekclear)
                .addOnClickListener(R.id.dayimage);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindWallpaper(holder, (PositionWallpaper) item);
    }
}
