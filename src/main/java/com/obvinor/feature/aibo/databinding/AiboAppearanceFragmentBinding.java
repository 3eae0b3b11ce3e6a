/*
 * Holds typed references into the aibo_appearance_fragment layout: a FrameLayout root containing a
 * plain anchor View, a RecyclerView and a SwipeRefreshLayout. The two inflate overloads only
 * create the view tree and delegate to bind, which fetches the three children in a fixed order.
 * AiboAppearanceDialogFragmentBinding also calls bind directly on an already inflated body view,
 * so bind must work on a root it did not inflate.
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

public final class AiboAppearanceFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed only as View, so any widget class placed under aibo_appearance_anchor is accepted.
   */
  @NonNull
  public final View appearanceAnchor;

  @NonNull
  public final RecyclerView appearanceList;

  @NonNull
  public final SwipeRefreshLayout appearanceRefresh;

  public AiboAppearanceFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull View aiboAppearanceAnchor, @NonNull RecyclerView aiboAppearanceList,
      @NonNull SwipeRefreshLayout aiboAppearanceRefresh) {
    this.rootView = rootView;
    this.appearanceAnchor = aiboAppearanceAnchor;
    this.appearanceList = aiboAppearanceList;
    this.appearanceRefresh = aiboAppearanceRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiboAppearanceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiboAppearanceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params here; attaching is a separate step so bind
    // always sees this layout's root.
    View root = inflater.inflate(R.layout.aibo_appearance_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiboAppearanceFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Lookups run anchor, list, refresh; the first null breaks out with id naming that view, e.g.
    // a layout lacking only the refresh view reports aibo_appearance_refresh.
    missingId: {
      id = R.id.aibo_appearance_anchor;
      View appearanceAnchor = ViewBindings.findChildViewById(rootView, id);
      if (appearanceAnchor == null) {
        break missingId;
      }

      id = R.id.aibo_appearance_list;
      RecyclerView appearanceList = ViewBindings.findChildViewById(rootView, id);
      if (appearanceList == null) {
        break missingId;
      }

      id = R.id.aibo_appearance_refresh;
      SwipeRefreshLayout appearanceRefresh = ViewBindings.findChildViewById(rootView, id);
      if (appearanceRefresh == null) {
        break missingId;
      }

      // The root cast happens last, so a non-FrameLayout root surfaces as ClassCastException only
      // after all three children were found.
      return new AiboAppearanceFragmentBinding((FrameLayout) rootView, appearanceAnchor,
          appearanceList, appearanceRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
