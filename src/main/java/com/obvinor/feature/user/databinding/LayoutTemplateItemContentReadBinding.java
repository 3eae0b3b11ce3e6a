/*
 * Binds a read-only text layout whose single TextView is both the root and the text field. inflate
 * creates the view unattached and attaches it only on request, and bind checks the root for null
 * and casts it.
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

/**
 * A view binding class for the layout resources {@code R.layout.layout_template_item_content_read}.
 */
public final class LayoutTemplateItemContentReadBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  /**
   * This is the same object as rootView.
   */
  @NonNull
  public final TextView text;

  public LayoutTemplateItemContentReadBinding(@NonNull TextView rootView,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTemplateItemContentReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTemplateItemContentReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching the view; it is attached afterwards only when
    // requested, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_template_item_content_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTemplateItemContentReadBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the layout's root is a view of another type, this cast throws ClassCastException.
    TextView tvTemplateItemContentRead = (TextView) rootView;

    return new LayoutTemplateItemContentReadBinding((TextView) rootView, tvTemplateItemContentRead);
  }
}
