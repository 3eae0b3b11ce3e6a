/*
 * Renders a mixed list of WallpaperLibItem rows, where each item's Type picks its layout. TITLE
 * uses a header with a "more" label, CATEGORY and COLLECTION share the library tile, and SPECIAL
 * uses a cover-only layout. The view-type id is the enum ordinal on both the lookup side and the
 * registration side, so they stay in step. Text and line colours are read once in the constructor
 * from the current theme and skin, so later theme changes do not reach an existing adapter.
 * getItem is routed through the typed getItemAt.
 */
package com.obvinor.wallpaper.adapters;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.BaseRecyclerAdapter;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageLoader;
import com.obvinor.wallpaper.beans.WallpaperLibItem;

import def.R;
import def.ThemeManager;
import com.obvinor.common.skin.SkinManager;

import java.util.List;

public class WallpaperMainAdapter extends BaseRecyclerAdapter {

    /**
     * Header label colour: white in the dark theme, otherwise textColorBlackTint.
     */
    private int mTitleTextColor;
    /**
     * Colour of the header's right-hand "more" text: white in the dark theme, otherwise
     * textColorGrayDark.
     */
    private int subtitleColor;
    /**
     * Skin theme colour used for the header's underline view.
     */
    private int themeColor;

    public WallpaperMainAdapter(Context mContext, List<WallpaperLibItem> data) {
        super(data);
        this.mContext = mContext;
        // Each item's view type is its Type ordinal. Every Type that can appear must be registered
        // below, or it has no layout.
        setMultiTypeDelegate(new MultiTypeDelegate<WallpaperLibItem>() {

            @Override
            protected int getItemType(WallpaperLibItem entity) {
                return resolveType(entity);
            }

            protected int resolveType(WallpaperLibItem entity) {
                return entity.getType().ordinal();
            }
        });
        // CATEGORY and COLLECTION map to the same layout, so bindItem can bind them in one shared
        // branch.
        getMultiTypeDelegate()
                .registerItemType(WallpaperLibItem.Type.TITLE.ordinal(), R.layout.common_layout_header)
                .registerItemType(WallpaperLibItem.Type.CATEGORY.ordinal(), R.layout.item_wallpaper_lib)
                .registerItemType(WallpaperLibItem.Type.COLLECTION.ordinal(), R.layout.item_wallpaper_lib)
                .registerItemType(WallpaperLibItem.Type.SPECIAL.ordinal(), R.layout.item_wallpaper_special_cover);

        mTitleTextColor = ThemeManager.getInstance().isDarkTheme() ? ContextCompat.getColor(this.mContext, R.color.white) : ContextCompat.getColor(this.mContext, R.color.textColorBlackTint);
        subtitleColor = ThemeManager.getInstance().isDarkTheme() ? ContextCompat.getColor(this.mContext, R.color.white) : ContextCompat.getColor(this.mContext, R.color.textColorGrayDark);
        themeColor = SkinManager.getInstance().getSkinThemeColor();
    }

    protected void bindItem(BaseViewHolder holder, WallpaperLibItem wallpaper) {
        switch (wallpaper.getType()) {
            // The header shows the item's title, a visible "more" label from resources, and a line
            // in the theme colour.
            case TITLE: {
                holder.setText(R.id.tv_header_label, wallpaper.getTitle())
                        .setText(R.id.tv_header_right,mContext.getResources().getString(R.string.wallpaper_for_more))
                        .setTextColor(R.id.tv_header_label, mTitleTextColor)
                        .setTextColor(R.id.tv_header_right, subtitleColor)
                        .setVisible(R.id.tv_header_right, true)
                        .setBackgroundColor(R.id.iv_header_line, themeColor);
            }
            break;

            // CATEGORY falls through to COLLECTION because both use identical views.
            case CATEGORY:
            case COLLECTION:
                String url = wallpaper.getCover();
                // TextUtils.isEmpty is true for null as well as "", so a missing cover skips the
                // load call.
                if(!TextUtils.isEmpty(url)) {
                    ImageLoader.getInstance().load(mContext, url, (ImageView) holder.getView(R.id.wallpaper_lib_img));
                }
                holder.setText(R.id.wallpaper_lib_item_name, wallpaper.getTitle());
                break;
            // A SPECIAL row shows only its cover and sets no title.
            case SPECIAL:
                String specialUrl = wallpaper.getCover();
                if(!TextUtils.isEmpty(specialUrl)) {
                    ImageLoader.getInstance().load(mContext, specialUrl, (ImageView) holder.getView(R.id.specialCover));
                }
                break;
        }
    }

    /**
     * Casts the base adapter's item to WallpaperLibItem and may return null, as its annotation
     * allows.
     */
    @Nullable
    public WallpaperLibItem getItemAt(int position) {
        return (WallpaperLibItem) super.getItem(position);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem(holder, (WallpaperLibItem) item);
    }

    /**
     * Delegates to getItemAt, so callers of the untyped getItem receive the same object.
     */
    @Nullable
    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }
}
