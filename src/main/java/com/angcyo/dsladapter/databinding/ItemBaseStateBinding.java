/*
 * Wraps the item_base_state layout as a ViewBinding whose root FrameLayout is also exposed as
 * itemWrapLayout. bind checks for null, then casts the given view once per field, and the inflate
 * overloads feed their freshly inflated view into bind.
 */
package com.angcyo.dsladapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.angcyo.dsladapter.R;

public final class ItemBaseStateBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout itemWrapLayout;

  public ItemBaseStateBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout itemWrapLayout) {
    this.rootView = rootView;
    this.itemWrapLayout = itemWrapLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBaseStateBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself serves as itemWrapLayout, so both fields refer to the same FrameLayout; a
    // non-FrameLayout root fails here with ClassCastException.
    FrameLayout itemWrapLayout = (FrameLayout) rootView;

    return new ItemBaseStateBinding((FrameLayout) rootView, itemWrapLayout);
  }

  @NonNull
  public static ItemBaseStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBaseStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.item_base_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
