package com.obvinor.mimikkoui.wallpaper;

import android.content.Context;

import com.obvinor.feature.wallpaper.repo.entity.WallpaperCollection;

/**
 * The grid of wallpaper collections: each cell shows the collection's cover and name.
 */
public class CollectionAdapter extends CoverGridAdapter<WallpaperCollection> {

    public CollectionAdapter(Context context) {
        super(context);
    }

    public WallpaperCollection getCollectionAt(int position) {
        return getItem(position);
    }

    public WallpaperCollection getCollection(int position) {
        return getItem(position);
    }

    @Override
    protected String coverOf(WallpaperCollection item) {
        return item.getCover();
    }

    @Override
    protected String nameOf(WallpaperCollection item) {
        return item.getTitle();
    }
}
