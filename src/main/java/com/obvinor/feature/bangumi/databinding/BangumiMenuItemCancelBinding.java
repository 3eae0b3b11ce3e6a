/*
 * Holds the bangumi_menu_item_cancel layout, a single TextView that is both the root and the only
 * view exposed. bind therefore only checks for null and casts; there are no child lookups and no
 * missing-id error.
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

public final class BangumiMenuItemCancelBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public BangumiMenuItemCancelBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BangumiMenuItemCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BangumiMenuItemCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false gives the TextView the parent's layout
    // params; adding it to the parent is a separate, optional step.
    View root = inflater.inflate(R.layout.bangumi_menu_item_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BangumiMenuItemCancelBinding bind(@NonNull View rootView) {
    // A null root throws here with a message naming the argument. A root that is not a TextView
    // fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BangumiMenuItemCancelBinding((TextView) rootView);
  }
}
