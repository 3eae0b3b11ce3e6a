/*
 * Wraps a layout consisting solely of an ImageView root. Both inflate overloads reach bind, which
 * only null-checks and casts the root, because no child views need resolving.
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

public final class WallpaperMenuSearchBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  public WallpaperMenuSearchBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperMenuSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperMenuSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false means the ImageView root, not the parent, is returned and bound.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.wallpaper_menu_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperMenuSearchBinding bind(@NonNull View rootView) {
    // Runs even though the parameter is marked non-null, so a null passed from unchecked code
    // fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting requires the root to be an ImageView; another type throws ClassCastException.
    return new WallpaperMenuSearchBinding((ImageView) rootView);
  }
}
