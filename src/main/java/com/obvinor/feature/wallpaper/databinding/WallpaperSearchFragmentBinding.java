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

/**
 * Binding for the search fragment; the SwipeRefreshLayout root doubles as the refresh field, and
 * only the list is looked up by ID.
 */
public final class WallpaperSearchFragmentBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout root;

  @NonNull
  public final RecyclerView wallpaperSearchList;

  @NonNull
  public final SwipeRefreshLayout wallpaperSearch;

  public WallpaperSearchFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView wallpaperSearchList,
      @NonNull SwipeRefreshLayout wallpaperSearch) {
    this.root = rootView;
    this.wallpaperSearchList = wallpaperSearchList;
    this.wallpaperSearch = wallpaperSearch;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  public static WallpaperSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout params; it is added below only on
    // request, with a non-null parent then required.
    View root = inflater.inflate(R.layout.wallpaper_search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperSearchFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each missing view records its ID and breaks out here, so the first absent view decides the
    // error message.
    missingId: {
      RecyclerView wallpaperSearchList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.wallpaper_search_list);
      if (wallpaperSearchList == null) {
        id = R.id.wallpaper_search_list;
        break missingId;
      }

      // Refresh is the root itself, so a root of another type fails this cast with
      // ClassCastException rather than the missing-view error.
      SwipeRefreshLayout wallpaperSearch = (SwipeRefreshLayout) rootView;

      return new WallpaperSearchFragmentBinding((SwipeRefreshLayout) rootView, wallpaperSearchList, wallpaperSearch);
    }
    // The ID is turned into its resource name so the exception names the missing view rather than
    // a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
