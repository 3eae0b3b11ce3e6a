/*
 * Gives typed access to the home_title_item layout, whose only view is its ImageView root. bind
 * does no child lookups; it null-checks the root and casts it, so both fields end up referring to
 * the same image view.
 */
package com.obvinor.mimikkoui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinor.mimikkoui.R;

public final class HomeTitleItemBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  @NonNull
  public final ImageView titleImage;

  public HomeTitleItemBinding(@NonNull ImageView rootView, @NonNull ImageView titleImage) {
    this.rootView = rootView;
    this.titleImage = titleImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTitleItemBinding bind(@NonNull View rootView) {
    // Explicit null check that gives a NullPointerException with a fixed message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // titleImage and rootView are one instance; a root that is not an ImageView fails here with
    // ClassCastException.
    ImageView titleImage = (ImageView) rootView;

    return new HomeTitleItemBinding((ImageView) rootView, titleImage);
  }
}
