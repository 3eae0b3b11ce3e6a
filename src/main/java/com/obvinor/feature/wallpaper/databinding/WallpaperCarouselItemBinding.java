/*
 * Gives typed access to the wallpaper_carousel_item layout, whose root view is itself an
 * ImageView, so no child lookup is needed. inflate loads the layout detached, adds it to the
 * parent only when asked, and then calls bind, which rejects null and casts the root.
 */
package com.obvinor.feature.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinor.feature.wallpaper.R;

public final class WallpaperCarouselItemBinding implements ViewBinding {
  @NonNull
  public final ImageView root;

  @NonNull
  public final ImageView cover;

  public WallpaperCarouselItemBinding(@NonNull ImageView rootView, @NonNull ImageView wallpaperCover) {
    this.root = rootView;
    this.cover = wallpaperCover;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return root;
  }

  @NonNull
  public static WallpaperCarouselItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created against parent for its layout params but is not attached here; attaching
    // is left to the flag below.
    View root = inflater.inflate(R.layout.wallpaper_carousel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperCarouselItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the cover image
    ImageView cover = (ImageView) rootView;

    // Both constructor arguments are the same cast object, so an image set through cover is also
    // what root and getRoot show.
    return new WallpaperCarouselItemBinding((ImageView) rootView, cover);
  }
}
