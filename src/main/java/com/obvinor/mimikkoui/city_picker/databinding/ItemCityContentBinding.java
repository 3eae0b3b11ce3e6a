/*
 * Wraps the item_city_content layout, which consists of a single TextView; bind checks the root
 * for null, casts it, and stores that same view as both rootView and tvItemContent, so either
 * field edits the same text.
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

public final class ItemCityContentBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView tvItemContent;

  public ItemCityContentBinding(@NonNull TextView rootView, @NonNull TextView tvItemContent) {
    this.rootView = rootView;
    this.tvItemContent = tvItemContent;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCityContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCityContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the row from that container's layout params, while
    // attaching stays under the caller's control via attachToParent; true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.item_city_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCityContentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvItemContent = (TextView) rootView;

    return new ItemCityContentBinding((TextView) rootView, tvItemContent);
  }
}
