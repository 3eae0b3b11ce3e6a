/*
 * Wraps the base_no_more_layout root as a ViewBinding whose only field is that FrameLayout.
 * Inflating creates the view, adds it to parent when asked, then passes it through bind for the
 * null check and cast.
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

public final class BaseNoMoreLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public BaseNoMoreLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseNoMoreLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BaseNoMoreLayoutBinding((FrameLayout) rootView);
  }

  @NonNull
  public static BaseNoMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseNoMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from it; addView below needs parent
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.base_no_more_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
