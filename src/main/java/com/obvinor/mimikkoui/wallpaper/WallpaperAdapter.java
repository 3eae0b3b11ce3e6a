package com.obvinor.mimikkoui.wallpaper;

import android.content.Context;

import com.obvinor.feature.wallpaper.repo.entity.Wallpaper;

/**
 * The grid of a collection's wallpapers; {@link #getUrls()} hands their image addresses, in grid
 * order, to the setting screen.
 */
public class WallpaperAdapter extends CoverGridAdapter<Wallpaper> {

    public WallpaperAdapter(Context context) {
        super(context);
    }

    public String[] getUrls() {
        String[] urls = new String[getCount()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = getItem(i).getUrl();
        }
        return urls;
    }

    @Override
    protected String coverOf(Wallpaper item) {
        return item.getUrl();
    }

    @Override
    protected String nameOf(Wallpaper item) {
        return item.getTitle();
    }
}
