/*
 * Inflates the bangumi_follow_list_fragment layout, whose root is a RecyclerView, and exposes that
 * one view as both root and list. With no id lookups, bind can fail only on a null view or a root
 * of another type.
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

import java.util.Objects;

public final class BangumiFollowListFragmentBinding implements ViewBinding {
  @NonNull
  public final RecyclerView root;

  @NonNull
  public final RecyclerView list;

  public BangumiFollowListFragmentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView bangumiFollowList) {
    this.root = rootView;
    this.list = bangumiFollowList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static BangumiFollowListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return BangumiFollowListFragmentBinding.inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static BangumiFollowListFragmentBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    final View view = inflater.inflate(R.layout.bangumi_follow_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static BangumiFollowListFragmentBinding bind(@NonNull View rootView) {
    // A null rootView fails here with a NullPointerException whose message is "rootView", before
    // the cast.
    Objects.requireNonNull(rootView, "rootView");
    // list and root refer to the same RecyclerView.
    RecyclerView list = (RecyclerView) rootView;
    return new BangumiFollowListFragmentBinding((RecyclerView) rootView, list);
  }
}
