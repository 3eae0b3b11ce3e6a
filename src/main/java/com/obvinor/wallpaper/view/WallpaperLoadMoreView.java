package com.obvinor.wallpaper.view;

import com.obvinor.mimikkoui.ui_toolkit_library.adapter.LoadingFooterView;

/**
 * The row after the wallpaper lists' items: loading the next page, a failure that a tap retries,
 * or the end of the pages (the toolkit's footer row).
 */
public class WallpaperLoadMoreView extends LoadingFooterView {
}
