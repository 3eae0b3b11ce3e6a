/*
 * Provides typed access to the aid_list_fragment layout: a CardView root, plus a RecyclerView and
 * a SwipeRefreshLayout found inside it. Both inflate overloads end in bind. bind requires both ids
 * to be present and throws a NullPointerException naming the first one missing.
 */
package com.obvinor.feature.aid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.obvinor.feature.aid.R;

public final class AidListFragmentBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refresh;

  public AidListFragmentBinding(@NonNull CardView rootView, @NonNull RecyclerView aidList,
      @NonNull SwipeRefreshLayout aidListRefresh) {
    this.root = rootView;
    this.list = aidList;
    this.refresh = aidListRefresh;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static AidListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, which leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AidListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aid_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AidListFragmentBinding bind(@NonNull View rootView) {
    // On success the block returns, so the code after it runs only after a break, with id holding
    // the failed lookup. For example, it holds aid_list_refresh if the list was found but the
    // refresh layout was not.
    int id;
    missingId: {
      id = R.id.aid_list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.aid_list_refresh;
      SwipeRefreshLayout refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      return new AidListFragmentBinding((CardView) rootView, list, refresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
