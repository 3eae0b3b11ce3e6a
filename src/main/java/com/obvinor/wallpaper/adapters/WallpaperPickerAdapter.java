package com.obvinor.wallpaper.adapters;

import android.content.Context;
import androidx.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.chrisbanes.photoview.PhotoView;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageLoader;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageUrlBuilder;
import com.obvinor.feature.wallpaper.repo.entity.Wallpaper;

import def.DisplayUtils;
import def.FileChecker;
import def.R;
import def.WallpaperHelper;

import java.util.List;

public class WallpaperPickerAdapter extends BaseQuickAdapter {

    /**
     * Quality passed to the URL builder for remote images only. Local files are loaded as they
     * are.
     */
    private static final int IMAGE_QUALITY = 80;

    private Context mContext;
    private int width, height;

    public WallpaperPickerAdapter(Context context, @Nullable List<Wallpaper> data) {
        super(R.layout.item_wallpaper_full_preview, data);
        mContext = context;
        // The full screen size is the requested image size, unlike the thumbnail adapters, which
        // use fractions of the width.
        width = DisplayUtils.getScreenWidth(mContext);
        height = DisplayUtils.getScreenHeight(mContext);
    }

    protected void bindWallpaper(BaseViewHolder holder, Wallpaper wallpaper) {
        String url = resolveImageUrl(wallpaper);
        PhotoView photoView = (PhotoView) holder.getView(R.id.preview);
        // The scale type is reset to CENTER on each bind, before the new image loads.
        photoView.setScaleType(ImageView.ScaleType.CENTER);
        // Loads into the same preview view, bounded by the screen size.
        ImageLoader.getInstance().load(mContext, url, (ImageView) holder.getView(R.id.preview), width, height);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindWallpaper(holder, (Wallpaper) item);
    }

    private String resolveImageUrl(Wallpaper wallpaper) {
        String localPath = WallpaperHelper.getLocalPath(wallpaper);
        // Checks the path WallpaperHelper derives for this wallpaper, so a previously saved copy
        // wins over the network.
        if (FileChecker.isFileExists(localPath)) {
            return "file://" + localPath;
        }
        return ImageUrlBuilder.buildUrl(wallpaper.getUrl(), width, height, IMAGE_QUALITY);
    }

}
