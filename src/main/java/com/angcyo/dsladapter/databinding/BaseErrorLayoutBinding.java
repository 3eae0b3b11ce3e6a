/*
 * Wraps the base_error_layout tree as a ViewBinding exposing the FrameLayout root and its
 * base_text_view TextView. Inflating goes through bind, which looks the TextView up among the root
 * and its descendants and throws if it is absent, so bind never returns a binding with that
 * TextView missing.
 */
package com.angcyo.dsladapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.angcyo.dsladapter.R;

public final class BaseErrorLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView baseTextView;

  public BaseErrorLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView baseTextView) {
    this.rootView = rootView;
    this.baseTextView = baseTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseErrorLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block only when the view is missing, reaching the throw below.
    int id;
    missingId: {
      id = R.id.base_text_view;
      TextView baseTextView = rootView.findViewById(id);
      if (baseTextView == null) {
        break missingId;
      }

      return new BaseErrorLayoutBinding((FrameLayout) rootView, baseTextView);
    }
    // Turns the id into its full resource name, in package:type/entry form, for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BaseErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null; passing it here only supplies layout
    // params, since attaching is done by addView.
    View root = inflater.inflate(R.layout.base_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
