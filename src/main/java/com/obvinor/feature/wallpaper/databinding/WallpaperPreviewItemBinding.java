/*
 * Wraps a layout whose root is a PhotoView, exposing it both as the root and as image. bind does
 * no child lookup. It null-checks the view and casts it once for each field.
 */
package com.obvinor.feature.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.obvinor.feature.wallpaper.R;

public final class WallpaperPreviewItemBinding implements ViewBinding {
  @NonNull
  public final PhotoView rootView;

  @NonNull
  public final PhotoView image;

  public WallpaperPreviewItemBinding(@NonNull PhotoView rootView,
      @NonNull PhotoView wallpaperImage) {
    this.rootView = rootView;
    this.image = wallpaperImage;
  }

  @Override
  @NonNull
  public PhotoView getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the PhotoView root reaches bind directly. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.wallpaper_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperPreviewItemBinding bind(@NonNull View rootView) {
    // Kept despite the non-null annotation, so a null root fails here with a named message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root is itself the image, so image and rootView refer to the same PhotoView
    // instance. A change made through either field affects the other.
    PhotoView wallpaperImage = (PhotoView) rootView;

    return new WallpaperPreviewItemBinding((PhotoView) rootView, wallpaperImage);
  }
}
