/*
 * Wraps the list fragment layout: a coordinator root holding a collapsing app bar with toolbar and
 * background image, a refresh container, and a card-wrapped RecyclerView. Callers inflate it or
 * bind an existing root. bind then resolves all seven children in a fixed order and builds the
 * binding only when every one is found. When a child is missing, bind throws with that view's
 * resource name, so no half-filled binding can reach the fragment.
 */
package com.obvinor.feature.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obvinor.feature.wallpaper.R;

public final class WallpaperListFragmentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar actionBar;

  @NonNull
  public final ImageView actionBarBg;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingAppBar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final CardView listWrap;

  @NonNull
  public final SwipeRefreshLayout refresh;

  /**
   * Assigns the views without checks. Non-null fields rely on bind, which only passes views it has
   * found.
   */
  public WallpaperListFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar wallpaperActionBar, @NonNull ImageView wallpaperActionBarBg,
      @NonNull AppBarLayout wallpaperAppBar,
      @NonNull CollapsingToolbarLayout wallpaperCollapsingAppBar, @NonNull RecyclerView wallpaperList,
      @NonNull CardView wallpaperListWrap, @NonNull SwipeRefreshLayout wallpaperRefresh) {
    this.rootView = rootView;
    this.actionBar = wallpaperActionBar;
    this.actionBarBg = wallpaperActionBarBg;
    this.appBar = wallpaperAppBar;
    this.collapsingAppBar = wallpaperCollapsingAppBar;
    this.list = wallpaperList;
    this.listWrap = wallpaperListWrap;
    this.refresh = wallpaperRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout's layout_* attributes on its root are not turned
    // into layout params. The caller attaches the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects.
    // Attaching is done manually below, and requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.wallpaper_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so on break id names the view that failed. For
    // example, if wallpaper_list_wrap is absent, the five earlier lookups succeed and id is left
    // at R.id.wallpaper_list_wrap. The break then skips the wallpaper_refresh lookup, and the
    // exception names wallpaper_list_wrap.
    missingId: {
      id = R.id.wallpaper_action_bar;
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.wallpaper_action_bar_bg;
      ImageView actionBarBg = ViewBindings.findChildViewById(rootView, id);
      if (actionBarBg == null) {
        break missingId;
      }

      id = R.id.wallpaper_app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.wallpaper_collapsing_app_bar;
      CollapsingToolbarLayout collapsingAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingAppBar == null) {
        break missingId;
      }

      id = R.id.wallpaper_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.wallpaper_list_wrap;
      CardView listWrap = ViewBindings.findChildViewById(rootView, id);
      if (listWrap == null) {
        break missingId;
      }

      id = R.id.wallpaper_refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a CoordinatorLayout; a different root type
      // throws ClassCastException.
      return new WallpaperListFragmentBinding((CoordinatorLayout) rootView, actionBar, actionBarBg,
          appBar, collapsingAppBar, list, listWrap, refresh);
    }
    // Converts the numeric ID to its package:id/name form so the thrown message identifies the
    // missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
