/*
 * Gives typed access to the wallpaper_category_fragment layout: a SwipeRefreshLayout root that
 * contains a RecyclerView with id wallpaper_category_list. inflate loads the layout without
 * attaching it, adds it to the parent only when the flag is set, and then calls bind. bind finds
 * the list, reuses the root as the refresh view, and throws with the missing view's resource name
 * when the list is absent.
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

public final class WallpaperCategoryFragmentBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout root;

  @NonNull
  public final RecyclerView list;

  /**
   * The same object as root; it is exposed under a second name for pull-to-refresh handling.
   */
  @NonNull
  public final SwipeRefreshLayout refresh;

  public WallpaperCategoryFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView wallpaperCategoryList,
      @NonNull SwipeRefreshLayout wallpaperCategoryRefresh) {
    this.root = rootView;
    this.list = wallpaperCategoryList;
    this.refresh = wallpaperCategoryRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  public static WallpaperCategoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperCategoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wallpaper_category_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperCategoryFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup record its id and jump to the shared error path after
    // the block. A successful bind returns from inside the block, so the code after it runs only
    // when a view is missing.
    missingId: {
      RecyclerView wallpaperCategoryList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.wallpaper_category_list);
      if (wallpaperCategoryList == null) {
        id = R.id.wallpaper_category_list;
        break missingId;
      }

      // No lookup is needed because the refresh view is the layout root; a root of any other type
      // fails here with a ClassCastException.
      SwipeRefreshLayout wallpaperCategoryRefresh = (SwipeRefreshLayout) rootView;

      return new WallpaperCategoryFragmentBinding((SwipeRefreshLayout) rootView, wallpaperCategoryList, wallpaperCategoryRefresh);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
