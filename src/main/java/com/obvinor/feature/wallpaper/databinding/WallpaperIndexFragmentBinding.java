/*
 * Gives typed access to the wallpaper_index_fragment layout, a SwipeRefreshLayout root wrapping a
 * RecyclerView with id wallpaper_index_list. inflate loads the layout, attaches it only on
 * request, and then calls bind. bind finds the list, uses the root object for both root and
 * refresh, and raises a NullPointerException naming any id it cannot find.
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

public final class WallpaperIndexFragmentBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout root;

  /**
   * The RecyclerView found by wallpaper_index_list under the root.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refresh;

  public WallpaperIndexFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView wallpaperIndexList,
      @NonNull SwipeRefreshLayout wallpaperIndexRefresh) {
    this.root = rootView;
    this.list = wallpaperIndexList;
    this.refresh = wallpaperIndexRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  public static WallpaperIndexFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperIndexFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so the returned view is always this layout's root
    // and not the parent.
    View root = inflater.inflate(R.layout.wallpaper_index_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperIndexFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A successful path returns inside this block; falling out of it only happens by break, after
    // id is set.
    missingId: {
      RecyclerView wallpaperIndexList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.wallpaper_index_list);
      if (wallpaperIndexList == null) {
        id = R.id.wallpaper_index_list;
        break missingId;
      }

      // The refresh control needs no lookup because it is the root; a different root type would
      // fail this cast.
      SwipeRefreshLayout wallpaperIndexRefresh = (SwipeRefreshLayout) rootView;

      return new WallpaperIndexFragmentBinding((SwipeRefreshLayout) rootView, wallpaperIndexList, wallpaperIndexRefresh);
    }
    // The message uses the resource name, for example ending in id/wallpaper_index_list, rather
    // than the integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
