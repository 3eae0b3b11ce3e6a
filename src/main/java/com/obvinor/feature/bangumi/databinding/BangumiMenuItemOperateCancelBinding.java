/*
 * Holds the bangumi_menu_item_operate_cancel layout, which consists of one TextView used as both
 * root and sole exposed view. Binding is a null check and a cast, with no lookup by id. It has the
 * same shape as the binding for bangumi_menu_item_cancel but inflates a separate layout.
 */
package com.obvinor.feature.bangumi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinor.feature.bangumi.R;

public final class BangumiMenuItemOperateCancelBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public BangumiMenuItemOperateCancelBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BangumiMenuItemOperateCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BangumiMenuItemOperateCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. attachToRoot stays false, so the returned root is
    // the TextView, not the parent.
    View root = inflater.inflate(R.layout.bangumi_menu_item_operate_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BangumiMenuItemOperateCancelBinding bind(@NonNull View rootView) {
    // A null root is rejected with an exception naming the argument; a non-TextView root would
    // throw a ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BangumiMenuItemOperateCancelBinding((TextView) rootView);
  }
}
