/*
 * Binds the activity_user_title layout: a FrameLayout root holding a SwipeRefreshLayout and a
 * RecyclerView. inflate builds the tree and hands its root to bind, which finds both views by id
 * and returns a binding only if both exist.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;

public final class ActivityUserTitleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout layoutTitleRefresh;

  @NonNull
  public final RecyclerView rlvUserTitles;

  public ActivityUserTitleBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout layoutTitleRefresh, @NonNull RecyclerView rlvUserTitles) {
    this.rootView = rootView;
    this.layoutTitleRefresh = layoutTitleRefresh;
    this.rlvUserTitles = rlvUserTitles;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the new root rather than the parent. The parent is used
    // only for layout params until the manual addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserTitleBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The refresh layout is checked before the list, so if both are absent the error names
      // layout_title_refresh.
      id = R.id.layout_title_refresh;
      SwipeRefreshLayout layoutTitleRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleRefresh == null) {
        break missingId;
      }

      id = R.id.rlv_user_titles;
      RecyclerView rlvUserTitles = ViewBindings.findChildViewById(rootView, id);
      if (rlvUserTitles == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, after both lookups have passed.
      return new ActivityUserTitleBinding((FrameLayout) rootView, layoutTitleRefresh,
          rlvUserTitles);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
