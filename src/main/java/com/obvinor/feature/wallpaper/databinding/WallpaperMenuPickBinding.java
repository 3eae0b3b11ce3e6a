/*
 * Wraps a layout made of one ImageView and nothing else. inflate creates it and bind just checks
 * the root for null and casts it, since there are no children to find.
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

public final class WallpaperMenuPickBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  public WallpaperMenuPickBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperMenuPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperMenuPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the ImageView itself. A true attachToParent then needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.wallpaper_menu_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperMenuPickBinding bind(@NonNull View rootView) {
    // Annotations are not enforced at runtime, so this explicit check turns a null root into an
    // immediate NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must be an ImageView, otherwise the cast throws ClassCastException.
    return new WallpaperMenuPickBinding((ImageView) rootView);
  }
}
