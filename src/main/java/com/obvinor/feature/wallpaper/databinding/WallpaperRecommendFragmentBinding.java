/*
 * Wraps the recommend fragment layout, a vertical root holding a history RecyclerView, a history
 * title row with a delete button, and the main recommendation RecyclerView. inflate always ends in
 * bind. bind looks up all four children in a fixed order and constructs the binding only when each
 * one is found. Otherwise it throws, naming the first absent view, so the final fields are never
 * null.
 */
package com.obvinor.feature.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.wallpaper.R;

public final class WallpaperRecommendFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView history;

  @NonNull
  public final ImageButton historyButtonDelete;

  @NonNull
  public final LinearLayout historyTitle;

  @NonNull
  public final RecyclerView list;

  /**
   * history and list are both RecyclerViews, and their parameter order matters because the types
   * cannot catch a swap. bind passes history first and list last.
   */
  public WallpaperRecommendFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView wallpaperRecommendHistory,
      @NonNull ImageButton wallpaperRecommendHistoryButtonDelete,
      @NonNull LinearLayout wallpaperRecommendHistoryTitle,
      @NonNull RecyclerView wallpaperRecommendList) {
    this.rootView = rootView;
    this.history = wallpaperRecommendHistory;
    this.historyButtonDelete = wallpaperRecommendHistoryButtonDelete;
    this.historyTitle = wallpaperRecommendHistoryTitle;
    this.list = wallpaperRecommendList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperRecommendFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperRecommendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so bind gets the layout root rather than the parent. Attaching
    // below requires a non-null parent.
    View root = inflater.inflate(R.layout.wallpaper_recommend_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperRecommendFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run history, delete button, title, then list. For example, if only
    // wallpaper_recommend_history_title is missing, the first two succeed, id stays at
    // R.id.wallpaper_recommend_history_title, and the list lookup is skipped.
    missingId: {
      id = R.id.wallpaper_recommend_history;
      RecyclerView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.wallpaper_recommend_history_button_delete;
      ImageButton historyButtonDelete = ViewBindings.findChildViewById(rootView, id);
      if (historyButtonDelete == null) {
        break missingId;
      }

      id = R.id.wallpaper_recommend_history_title;
      LinearLayout historyTitle = ViewBindings.findChildViewById(rootView, id);
      if (historyTitle == null) {
        break missingId;
      }

      id = R.id.wallpaper_recommend_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new WallpaperRecommendFragmentBinding((LinearLayout) rootView, history,
          historyButtonDelete, historyTitle, list);
    }
    // getResourceName yields the package:id/name form of the failing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
