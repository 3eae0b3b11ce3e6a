/*
 * Wraps a layout whose root is a single TextView with no child IDs. bind therefore does no
 * lookups: it only rejects null and casts the root.
 */
package com.obvinor.feature.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinor.feature.wallpaper.R;

public final class WallpaperMenuItemCancelBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public WallpaperMenuItemCancelBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperMenuItemCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperMenuItemCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the TextView itself, not the parent, reaches bind. Attaching
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.wallpaper_menu_item_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperMenuItemCancelBinding bind(@NonNull View rootView) {
    // The check runs despite the annotation, so a null from a Java caller fails here with a named
    // message rather than later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a TextView; any other view type throws ClassCastException.
    return new WallpaperMenuItemCancelBinding((TextView) rootView);
  }
}
