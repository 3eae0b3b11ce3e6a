package com.obvinor.mimikkoui.wallpaper;

import android.content.Context;

import com.obvinor.feature.wallpaper.repo.entity.WallpaperCategory;

/**
 * The grid of wallpaper categories: each cell shows the category's cover and name.
 */
public class CategoryAdapter extends CoverGridAdapter<WallpaperCategory> {

    public CategoryAdapter(Context context) {
        super(context);
    }

    public WallpaperCategory getCategoryAt(int position) {
        return getItem(position);
    }

    public WallpaperCategory getCategory(int position) {
        return getItem(position);
    }

    @Override
    protected String coverOf(WallpaperCategory item) {
        return item.getCover();
    }

    @Override
    protected String nameOf(WallpaperCategory item) {
        return item.getTitle();
    }
}
