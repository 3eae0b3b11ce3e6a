/*
 * Gives typed access to the wallpaper_cover_item layout: a CardView root holding a
 * StaticRatioImageView with id wallpaper_cover and a TextView with id wallpaper_title. inflate
 * loads and optionally attaches the root, then bind looks up both children in order. The first
 * child that is missing stops the bind and is named in a NullPointerException, so a layout lacking
 * both reports only wallpaper_cover.
 */
package com.obvinor.feature.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.wallpaper.R;
import com.obvinor.feature.user.widget.StaticRatioImageView;

public final class WallpaperCoverItemBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final StaticRatioImageView cover;

  @NonNull
  public final TextView title;

  public WallpaperCoverItemBinding(@NonNull CardView rootView,
      @NonNull StaticRatioImageView wallpaperCover, @NonNull TextView wallpaperTitle) {
    this.root = rootView;
    this.cover = wallpaperCover;
    this.title = wallpaperTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static WallpaperCoverItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperCoverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; with attachToParent false the caller, such
    // as a list adapter, is expected to add the view itself.
    View root = inflater.inflate(R.layout.wallpaper_cover_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperCoverItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order inside the labeled block, and the first null sets id and
    // breaks to the shared throw.
    missingId: {
      StaticRatioImageView cover = (StaticRatioImageView) ViewBindings.findChildViewById(rootView, R.id.wallpaper_cover);
      if (cover == null) {
        id = R.id.wallpaper_cover;
        break missingId;
      }

      // This runs only after cover was found, so a failure here always means wallpaper_title is
      // the missing view.
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.wallpaper_title);
      if (title == null) {
        id = R.id.wallpaper_title;
        break missingId;
      }

      return new WallpaperCoverItemBinding((CardView) rootView, cover, title);
    }
    // Reached only through a break, so id has always been assigned before getResourceName uses it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
