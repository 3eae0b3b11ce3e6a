/*
 * Wraps a layout whose root is a single TextView, so the binding has no child views to look up and
 * bind only checks and casts the root.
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

public final class ItemLayoutAccountBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ItemLayoutAccountBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false during inflation, so the returned root is the TextView itself, not
    // the parent.
    View root = inflater.inflate(R.layout.item_layout_account, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutAccountBinding bind(@NonNull View rootView) {
    // Enforces the @NonNull contract at run time with a NullPointerException that carries the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a TextView.
    return new ItemLayoutAccountBinding((TextView) rootView);
  }
}
