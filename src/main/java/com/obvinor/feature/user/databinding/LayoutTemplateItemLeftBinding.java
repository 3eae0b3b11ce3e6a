/*
 * Binds a label layout whose root is a VectorCompatTextView, and that root is also the label
 * field. inflate builds the view unattached and adds it to the parent when asked, and bind checks
 * the root for null and casts it.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinor.feature.user.R;
import com.obvinor.feature.user.widget.VectorCompatTextView;

/**
 * A view binding class for the layout resources {@code R.layout.layout_template_item_left}.
 */
public final class LayoutTemplateItemLeftBinding implements ViewBinding {
  @NonNull
  public final VectorCompatTextView rootView;

  /**
   * This is the same object as rootView.
   */
  @NonNull
  public final VectorCompatTextView label;

  public LayoutTemplateItemLeftBinding(@NonNull VectorCompatTextView rootView,
      @NonNull VectorCompatTextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public VectorCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTemplateItemLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTemplateItemLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching applies the parent's layout parameters;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_template_item_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTemplateItemLeftBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the layout's root is any other kind of view.
    VectorCompatTextView tvTemplateItemLabel = (VectorCompatTextView) rootView;

    return new LayoutTemplateItemLeftBinding((VectorCompatTextView) rootView, tvTemplateItemLabel);
  }
}
