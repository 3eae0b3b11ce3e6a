/*
 * Binds the bangumi_recommend_fragment layout: a LinearLayout root exposing a history
 * RecyclerView, a history title LinearLayout, a history delete ImageButton and a second
 * RecyclerView named list. Each inflate overload creates the tree and passes it to bind. bind
 * finds the four children by id in a fixed order and returns a holder only if every one exists;
 * otherwise it throws with the name of the first id missing. Both RecyclerViews are separate child
 * views, so neither is the root.
 */
package com.obvinor.feature.bangumi.databinding;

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

import com.obvinor.feature.bangumi.R;

public final class BangumiRecommendFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView history;

  @NonNull
  public final ImageButton historyDeleteButton;

  @NonNull
  public final LinearLayout historyTitle;

  @NonNull
  public final RecyclerView list;

  public BangumiRecommendFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView history, @NonNull ImageButton historyDeleteButton,
      @NonNull LinearLayout historyTitle, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.history = history;
    this.historyDeleteButton = historyDeleteButton;
    this.historyTitle = historyTitle;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BangumiRecommendFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BangumiRecommendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params without attaching it; addView below attaches it
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.bangumi_recommend_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BangumiRecommendFragmentBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    // Lookups run history, delete button, history title, list, and id keeps the last id tried. For
    // example, if the delete button is absent, the block stops there and the message names
    // bangumi_recommend_history_button_delete, whatever happens to the title or list.
    missingId: {
      id = R.id.bangumi_recommend_history;
      RecyclerView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.bangumi_recommend_history_button_delete;
      ImageButton historyDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (historyDeleteButton == null) {
        break missingId;
      }

      id = R.id.bangumi_recommend_history_title;
      LinearLayout historyTitle = ViewBindings.findChildViewById(rootView, id);
      if (historyTitle == null) {
        break missingId;
      }

      id = R.id.bangumi_recommend_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed. The root must be a LinearLayout, or this cast
      // throws a ClassCastException.
      return new BangumiRecommendFragmentBinding((LinearLayout) rootView, history,
          historyDeleteButton, historyTitle, list);
    }
    // The id left from the failed lookup is turned into its resource name, so the exception says
    // which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
