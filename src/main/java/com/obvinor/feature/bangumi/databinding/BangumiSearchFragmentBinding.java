/*
 * Binds the bangumi_search_fragment layout, whose SwipeRefreshLayout root is exposed twice, as
 * rootView and as search, with a RecyclerView inside it exposed as list. inflate builds the tree
 * and hands it to bind. bind casts the root first, then finds the list by id, throwing with the
 * id's name if it is absent.
 */
package com.obvinor.feature.bangumi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.bangumi.R;

public final class BangumiSearchFragmentBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout search;

  @NonNull
  public final RecyclerView list;

  public BangumiSearchFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout search, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.search = search;
    this.list = list;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BangumiSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BangumiSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the SwipeRefreshLayout root; attachToRoot is false, so
    // adding the root to the parent happens only through addView.
    View root = inflater.inflate(R.layout.bangumi_search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BangumiSearchFragmentBinding bind(@NonNull View rootView) {
    // The root doubles as the search field, so it is cast before any lookup. A root of another
    // type throws a ClassCastException here, even if the list is present.
    SwipeRefreshLayout search = (SwipeRefreshLayout) rootView;

    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    // Only the list needs a lookup, so a failed search always reports bangumi_search_list.
    missingId: {
      id = R.id.bangumi_search_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and search end up referring to the same
      // SwipeRefreshLayout.
      return new BangumiSearchFragmentBinding((SwipeRefreshLayout) rootView, search, list);
    }
    // getResourceName turns the stored id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
