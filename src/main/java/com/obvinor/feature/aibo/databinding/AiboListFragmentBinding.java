/*
 * Binds the aibo_list_fragment layout: it inflates the layout, finds a RecyclerView, an anchor
 * View and a SwipeRefreshLayout below the FrameLayout root, and keeps them in final fields.
 * Callers either use inflate, which hands the new root to bind, or call bind on a view tree they
 * already have. Both paths end in the one constructor, so a binding returned by bind has every
 * field set.
 */
package com.obvinor.feature.aibo.databinding;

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

import com.obvinor.feature.aibo.R;

public final class AiboListFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView aiboList;

  @NonNull
  public final View aiboListAnchor;

  @NonNull
  public final SwipeRefreshLayout aiboListRefresh;

  public AiboListFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView aiboList,
      @NonNull View aiboListAnchor, @NonNull SwipeRefreshLayout aiboListRefresh) {
    this.rootView = rootView;
    this.aiboList = aiboList;
    this.aiboListAnchor = aiboListAnchor;
    this.aiboListRefresh = aiboListRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiboListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiboListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from the parent
    // without adding the view. The addView below then attaches it only when asked, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.aibo_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiboListFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id for the error.
    int id;
    // id holds the last id tried, so after a break it names the missing view. For example, if
    // aibo_list and aibo_list_anchor are found but aibo_list_refresh is not, the message ends with
    // a full name such as package:id/aibo_list_refresh.
    missingId: {
      id = R.id.aibo_list;
      RecyclerView aiboList = ViewBindings.findChildViewById(rootView, id);
      if (aiboList == null) {
        break missingId;
      }

      id = R.id.aibo_list_anchor;
      View aiboListAnchor = ViewBindings.findChildViewById(rootView, id);
      if (aiboListAnchor == null) {
        break missingId;
      }

      id = R.id.aibo_list_refresh;
      SwipeRefreshLayout aiboListRefresh = ViewBindings.findChildViewById(rootView, id);
      if (aiboListRefresh == null) {
        break missingId;
      }

      return new AiboListFragmentBinding((FrameLayout) rootView, aiboList, aiboListAnchor,
          aiboListRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
