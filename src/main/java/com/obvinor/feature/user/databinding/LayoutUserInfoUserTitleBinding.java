/*
 * Binds a layout made only of a RecyclerView, which serves as both the root and the userTitles
 * field. inflate builds the view unattached and optionally attaches it, and bind checks the root
 * for null and casts it.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obvinor.feature.user.R;

/**
 * A view binding class for the layout resources {@code R.layout.layout_user_info_user_title}.
 */
public final class LayoutUserInfoUserTitleBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  /**
   * This is the same object as rootView; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView userTitles;

  public LayoutUserInfoUserTitleBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rlvUserTitles) {
    this.rootView = rootView;
    this.userTitles = rlvUserTitles;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserInfoUserTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserInfoUserTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.layout_user_info_user_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserInfoUserTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the layout's root is not a RecyclerView.
    RecyclerView rlvUserTitles = (RecyclerView) rootView;

    return new LayoutUserInfoUserTitleBinding((RecyclerView) rootView, rlvUserTitles);
  }
}
