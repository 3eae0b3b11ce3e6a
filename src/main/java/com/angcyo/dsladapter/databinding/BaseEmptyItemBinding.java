/*
 * Wraps the base_empty_item layout's root view as a ViewBinding with no child view fields. Both
 * inflate overloads inflate the layout and hand the result to bind, which accepts any view type.
 */
package com.angcyo.dsladapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.angcyo.dsladapter.R;

public final class BaseEmptyItemBinding implements ViewBinding {
  @NonNull
  public final View root;

  public BaseEmptyItemBinding(@NonNull View root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static BaseEmptyItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BaseEmptyItemBinding(rootView);
  }

  @NonNull
  public static BaseEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets it supply the root's layout params; attaching happens
    // only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.base_empty_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
