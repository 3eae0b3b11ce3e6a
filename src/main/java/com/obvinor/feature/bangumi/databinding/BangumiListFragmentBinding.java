/*
 * Binds the bangumi_list_fragment layout, whose root is itself a RecyclerView. rootView and list
 * therefore refer to the same object, and bind needs no lookup by id, so the only failures are a
 * null root or a root of another type.
 */
package com.obvinor.feature.bangumi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obvinor.feature.bangumi.R;

public final class BangumiListFragmentBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView list;

  public BangumiListFragmentBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static BangumiListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BangumiListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; the RecyclerView root is attached through
    // addView when attachToParent is true.
    View root = inflater.inflate(R.layout.bangumi_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BangumiListFragmentBinding bind(@NonNull View rootView) {
    // A null root is rejected with a message naming the argument, before either cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Because the root is the list, one view fills both fields. A root that is not a RecyclerView
    // throws a ClassCastException at this cast.
    RecyclerView list = (RecyclerView) rootView;

    return new BangumiListFragmentBinding((RecyclerView) rootView, list);
  }
}
