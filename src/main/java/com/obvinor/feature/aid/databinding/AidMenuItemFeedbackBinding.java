/*
 * Binding for aid_menu_item_feedback, a layout made of one TextView root. inflate creates it and
 * adds it to parent when asked. bind wraps it after a null check, with no lookups by id.
 */
package com.obvinor.feature.aid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinor.feature.aid.R;

public final class AidMenuItemFeedbackBinding implements ViewBinding {
  @NonNull
  public final TextView root;

  public AidMenuItemFeedbackBinding(@NonNull TextView rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static AidMenuItemFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AidMenuItemFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null if attachToParent is true, since addView is called on it below.
    View root = inflater.inflate(R.layout.aid_menu_item_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AidMenuItemFeedbackBinding bind(@NonNull View rootView) {
    // The null check gives a NullPointerException named rootView. A root that is not a TextView
    // fails the cast instead, with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AidMenuItemFeedbackBinding((TextView) rootView);
  }
}
