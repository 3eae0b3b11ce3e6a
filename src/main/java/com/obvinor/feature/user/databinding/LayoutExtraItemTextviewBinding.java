/*
 * Wraps the layout_extra_item_textview layout, which is a single TextView. inflate creates it and
 * bind wraps it, with both fields holding that one view.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinor.feature.user.R;

public final class LayoutExtraItemTextviewBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView tvExtraItem;

  public LayoutExtraItemTextviewBinding(@NonNull TextView rootView,
      @NonNull TextView tvExtraItem) {
    this.rootView = rootView;
    this.tvExtraItem = tvExtraItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtraItemTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtraItemTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_extra_item_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtraItemTextviewBinding bind(@NonNull View rootView) {
    // Rejects a null root by name before any cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout has no children to find, so the item text view is the root itself. A root that is
    // not a TextView throws a ClassCastException here.
    TextView tvExtraItem = (TextView) rootView;

    return new LayoutExtraItemTextviewBinding((TextView) rootView, tvExtraItem);
  }
}
