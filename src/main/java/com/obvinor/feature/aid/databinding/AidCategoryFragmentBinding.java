/*
 * Holds typed references to the aid_category_fragment layout: a CardView root, a RecyclerView list
 * and a SwipeRefreshLayout. inflate builds the view tree and delegates to bind. bind resolves both
 * children by id before constructing the binding, so an instance returned by bind has all three
 * views set.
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

public final class AidCategoryFragmentBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refresh;

  public AidCategoryFragmentBinding(@NonNull CardView rootView, @NonNull RecyclerView aidCategoryList,
      @NonNull SwipeRefreshLayout aidCategoryRefresh) {
    this.root = rootView;
    this.list = aidCategoryList;
    this.refresh = aidCategoryRefresh;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static AidCategoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AidCategoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aid_category_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AidCategoryFragmentBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break out of the labeled block it still holds
    // the id that failed. With both children absent, the list id is reported because it is
    // searched first.
    int id;
    missingId: {
      id = R.id.aid_category_list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.aid_category_refresh;
      SwipeRefreshLayout refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; any other root type fails here with
      // ClassCastException.
      return new AidCategoryFragmentBinding((CardView) rootView, list, refresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
