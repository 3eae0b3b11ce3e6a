/*
 * Binds the bangumi_search_activity layout: a LinearLayout root with an AppCompat Toolbar and an
 * AppCompat SearchView, exposed as actionBar and searchField. inflate builds the tree, then bind
 * finds the toolbar and the search field by id in that order. It returns the holder only when both
 * exist and throws naming the first missing id.
 */
package com.obvinor.feature.bangumi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.bangumi.R;

public final class BangumiSearchActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as the androidx.appcompat Toolbar. The view declared in the layout must be of that
   * class, or the assignment from findChildViewById throws a ClassCastException.
   */
  @NonNull
  public final Toolbar actionBar;

  /**
   * Uses the androidx.appcompat SearchView, not android.widget.SearchView. A mismatched class in
   * the layout fails at the assignment in bind.
   */
  @NonNull
  public final SearchView searchField;

  public BangumiSearchActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar actionBar, @NonNull SearchView searchField) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.searchField = searchField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BangumiSearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BangumiSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching is done by addView below, and only
    // when requested.
    View root = inflater.inflate(R.layout.bangumi_search_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BangumiSearchActivityBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    // The toolbar is looked up first, so if both views are missing, the message names
    // bangumi_search_action_bar. The search field's id is reported only when the toolbar was
    // found.
    missingId: {
      id = R.id.bangumi_search_action_bar;
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.bangumi_search_field;
      SearchView searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new BangumiSearchActivityBinding((LinearLayout) rootView, actionBar, searchField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
