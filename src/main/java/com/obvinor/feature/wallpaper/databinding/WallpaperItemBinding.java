/*
 * Gives typed access to the wallpaper_item layout: a CardView root holding a StaticRatioImageView
 * with id wallpaper_cover. inflate loads the layout without attaching it, optionally adds it to
 * the parent, and then hands it to bind. bind finds the cover, wraps it with the root, and throws
 * a NullPointerException naming the id if the cover is missing.
 */
package com.obvinor.feature.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.wallpaper.R;
import com.obvinor.feature.user.widget.StaticRatioImageView;

public final class WallpaperItemBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final StaticRatioImageView cover;

  public WallpaperItemBinding(@NonNull CardView rootView,
      @NonNull StaticRatioImageView wallpaperCover) {
    this.root = rootView;
    this.cover = wallpaperCover;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static WallpaperItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation; when attachToParent is true, parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.wallpaper_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required child; if it is null, its id is recorded and control breaks to the throw
      // after the block.
      StaticRatioImageView cover = (StaticRatioImageView) ViewBindings.findChildViewById(rootView, R.id.wallpaper_cover);
      if (cover == null) {
        id = R.id.wallpaper_cover;
        break missingId;
      }

      // The root is cast to CardView here, so a layout with another root type fails with
      // ClassCastException rather than the missing-id message.
      return new WallpaperItemBinding((CardView) rootView, cover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
