/*
 * Wraps the library activity layout, exposing its toolbar and a plain anchor view through final
 * fields. inflate always ends in bind, which finds both children or throws. A binding therefore
 * exists only when both views are present.
 */
package com.obvinor.feature.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.wallpaper.R;

public final class WallpaperLibActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View anchor;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The parameter order (toolbar, then anchor) differs from the field order, so callers must pass
   * the toolbar first. bind follows this order.
   */
  public WallpaperLibActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar, @NonNull View wallpaperLibAnchor) {
    this.rootView = rootView;
    this.anchor = wallpaperLibAnchor;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperLibActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperLibActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wallpaper_lib_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperLibActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run toolbar first, then anchor. If the toolbar is missing, id is still R.id.toolbar
    // when the break lands, and the anchor is never searched for.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wallpaper_lib_anchor;
      View anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise ClassCastException is
      // thrown.
      return new WallpaperLibActivityBinding((LinearLayout) rootView, toolbar, anchor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
