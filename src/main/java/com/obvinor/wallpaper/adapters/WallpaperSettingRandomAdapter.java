/*
 * Binds PositionWallpaper items into item_wallpaper_setting rows by loading each url as given,
 * with no resizing. Taps on the clear button and on the image are reported as child clicks. Unlike
 * the weekly adapter, it leaves the weekday text untouched.
 */
package com.obvinor.wallpaper.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageLoader;
import com.obvinor.feature.wallpaper.repo.entity.PositionWallpaper;

import def.R;

public class WallpaperSettingRandomAdapter extends BaseQuickAdapter {

    private Context mContext;

    public WallpaperSettingRandomAdapter(Context context) {
        super(R.layout.item_wallpaper_setting);
        mContext = context;
    }

    protected void bindWallpaper(BaseViewHolder holder, PositionWallpaper wallpaper) {
        // The url goes to the loader unchanged, unlike the list adapters, which build a sized URL
        // first.
        ImageLoader.getInstance().load(mContext, wallpaper.getUrl(), (ImageView) holder.getView(R.id.dayimage));
        // Both the clear control and the image raise child clicks, and the listener tells them
        // apart by view id.
        holder.addOnClickListener(R.id.weekclear)
                .addOnClickListener(R.id.dayimage);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindWallpaper(holder, (PositionWallpaper) item);
    }
}
