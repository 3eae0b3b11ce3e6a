/*
 * Binds a layout made of a single image view that serves as both the root and the arrow field.
 * inflate creates the view unattached, adds it to the parent only when asked, and passes it to
 * bind, which casts the root without looking up any child.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.obvinor.feature.user.R;

/**
 * A view binding class for the layout resources {@code R.layout.layout_template_item_arrow}.
 */
public final class LayoutTemplateItemArrowBinding implements ViewBinding {
  @NonNull
  public final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView arrow;

  /**
   * Both parameters are the same view when the binding is built through bind.
   */
  public LayoutTemplateItemArrowBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView arrow) {
    this.rootView = rootView;
    this.arrow = arrow;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTemplateItemArrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTemplateItemArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false means the parent only supplies layout parameters, and
    // attaching happens separately below; a null parent with attachToParent true throws when
    // addView is called.
    View root = inflater.inflate(R.layout.layout_template_item_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTemplateItemArrowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root is the arrow itself, so this cast throws ClassCastException if the root is
    // not an AppCompatImageView.
    AppCompatImageView ivTemplateItemArrow = (AppCompatImageView) rootView;

    return new LayoutTemplateItemArrowBinding((AppCompatImageView) rootView, ivTemplateItemArrow);
  }
}
