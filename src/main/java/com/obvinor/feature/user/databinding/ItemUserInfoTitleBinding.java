/*
 * Wraps a layout whose root is a single ImageView and exposes that same view under two fields,
 * rootView and ivItemUserTitleIcon.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinor.feature.user.R;

public final class ItemUserInfoTitleBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  @NonNull
  public final ImageView ivItemUserTitleIcon;

  /**
   * The two arguments may be the same ImageView, and from bind they always are.
   */
  public ItemUserInfoTitleBinding(@NonNull ImageView rootView,
      @NonNull ImageView ivItemUserTitleIcon) {
    this.rootView = rootView;
    this.ivItemUserTitleIcon = ivItemUserTitleIcon;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserInfoTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserInfoTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the ImageView itself, because attachment to parent is done separately.
    View root = inflater.inflate(R.layout.item_user_info_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserInfoTitleBinding bind(@NonNull View rootView) {
    // Rejects a null root before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done: the root is the icon, so the one cast view fills both fields. A
    // root that is not an ImageView throws ClassCastException.
    ImageView view = (ImageView) rootView;
    return new ItemUserInfoTitleBinding(view, view);
  }
}
