/*
 * Wraps the item_city_grid layout, whose root is a lone TextView; both inflate overloads finish in
 * bind, which rejects a null root, casts it to TextView and exposes it under two names, rootView
 * and tvItemGrid.
 */
package com.obvinor.mimikkoui.city_picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinor.mimikkoui.city_picker.R;

public final class ItemCityGridBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView tvItemGrid;

  public ItemCityGridBinding(@NonNull TextView rootView, @NonNull TextView tvItemGrid) {
    this.rootView = rootView;
    this.tvItemGrid = tvItemGrid;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCityGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the returned root is detached and gets no container layout params until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCityGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_city_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCityGridBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here; there is no child lookup, since the
    // text view is the root.
    TextView tvItemGrid = (TextView) rootView;

    return new ItemCityGridBinding((TextView) rootView, tvItemGrid);
  }
}
