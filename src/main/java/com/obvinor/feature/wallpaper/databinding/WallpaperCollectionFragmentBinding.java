/*
 * Gives typed access to the wallpaper_collection_fragment layout, a SwipeRefreshLayout root
 * holding a RecyclerView with id wallpaper_collection_list. The inflate overloads funnel into
 * bind. bind searches the root's descendants for the list, treats the root as the refresh control,
 * and reports a missing list by its resource name in a NullPointerException.
 */
package com.obvinor.feature.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.wallpaper.R;

public final class WallpaperCollectionFragmentBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout root;

  @NonNull
  public final RecyclerView list;

  /**
   * Holds the root again under the name used for pull-to-refresh, so refresh == root is always
   * true for instances built by bind.
   */
  @NonNull
  public final SwipeRefreshLayout refresh;

  public WallpaperCollectionFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView wallpaperCollectionList,
      @NonNull SwipeRefreshLayout wallpaperCollectionRefresh) {
    this.root = rootView;
    this.list = wallpaperCollectionList;
    this.refresh = wallpaperCollectionRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  public static WallpaperCollectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperCollectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root from the parent's
    // layout params without adding it; addView below does the attaching only when requested, and
    // needs a non-null parent then.
    View root = inflater.inflate(R.layout.wallpaper_collection_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperCollectionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup either proceeds or sets id and breaks out; only the break path reaches
    // the exception after the block.
    missingId: {
      RecyclerView wallpaperCollectionList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.wallpaper_collection_list);
      if (wallpaperCollectionList == null) {
        id = R.id.wallpaper_collection_list;
        break missingId;
      }

      // The root is both the container and the refresh control, so there is no separate id to look
      // up.
      SwipeRefreshLayout wallpaperCollectionRefresh = (SwipeRefreshLayout) rootView;

      return new WallpaperCollectionFragmentBinding((SwipeRefreshLayout) rootView, wallpaperCollectionList, wallpaperCollectionRefresh);
    }
    // The id is turned into its resource name so the error reads as
    // package:id/wallpaper_collection_list instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
