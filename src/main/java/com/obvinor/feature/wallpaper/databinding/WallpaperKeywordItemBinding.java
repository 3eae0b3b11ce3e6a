/*
 * Gives typed access to the wallpaper_keyword_item layout: a FrameLayout root wrapping one Button
 * with id wallpaper_keyword. inflate loads the layout detached, adds it to the parent when asked,
 * and passes it to bind. bind finds the button among the root's descendants and throws with the
 * button's resource name when it is absent.
 */
package com.obvinor.feature.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.wallpaper.R;

public final class WallpaperKeywordItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * The Button found by wallpaper_keyword; it sits inside the FrameLayout root rather than being
   * the root.
   */
  @NonNull
  public final Button keyword;

  public WallpaperKeywordItemBinding(@NonNull FrameLayout rootView, @NonNull Button wallpaperKeyword) {
    this.root = rootView;
    this.keyword = wallpaperKeyword;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static WallpaperKeywordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperKeywordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but added only by the explicit addView, so the
    // returned view is always the FrameLayout root.
    View root = inflater.inflate(R.layout.wallpaper_keyword_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperKeywordItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A null result means the layout lacks wallpaper_keyword; the id is kept for the error
      // message built below.
      Button keyword = (Button) ViewBindings.findChildViewById(rootView, R.id.wallpaper_keyword);
      if (keyword == null) {
        id = R.id.wallpaper_keyword;
        break missingId;
      }

      return new WallpaperKeywordItemBinding((FrameLayout) rootView, keyword);
    }
    // Reached only through the break, where id was set to wallpaper_keyword before leaving the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
