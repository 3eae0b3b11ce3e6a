/*
 * Gives typed access to the wallpaper_index_item layout: a LinearLayout root with a
 * StaticRatioImageView with id wallpaper_cover and a TextView with id wallpaper_title. It uses the
 * same child ids as the cover item binding but a different root type. inflate funnels into bind,
 * which checks cover first and then title, and throws on the first one missing.
 */
package com.obvinor.feature.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.wallpaper.R;
import com.obvinor.feature.user.widget.StaticRatioImageView;

public final class WallpaperIndexItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final StaticRatioImageView cover;

  @NonNull
  public final TextView title;

  public WallpaperIndexItemBinding(@NonNull LinearLayout rootView,
      @NonNull StaticRatioImageView wallpaperCover, @NonNull TextView wallpaperTitle) {
    this.root = rootView;
    this.cover = wallpaperCover;
    this.title = wallpaperTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static WallpaperIndexItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperIndexItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so the view gets the parent's layout params while
    // the flag alone decides whether it is added.
    View root = inflater.inflate(R.layout.wallpaper_index_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperIndexItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cover is checked before the title, so when both are absent the message names
      // wallpaper_cover.
      StaticRatioImageView cover = (StaticRatioImageView) ViewBindings.findChildViewById(rootView, R.id.wallpaper_cover);
      if (cover == null) {
        id = R.id.wallpaper_cover;
        break missingId;
      }

      // Only reached once cover is found; a null here records wallpaper_title as the missing id.
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.wallpaper_title);
      if (title == null) {
        id = R.id.wallpaper_title;
        break missingId;
      }

      // The root cast to LinearLayout throws ClassCastException if the layout root is of another
      // type, separately from the missing-id path.
      return new WallpaperIndexItemBinding((LinearLayout) rootView, cover, title);
    }
    // Only the break paths reach this point, so id always holds the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
