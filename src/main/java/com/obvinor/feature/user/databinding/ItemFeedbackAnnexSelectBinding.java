/*
 * Binds the item_feedback_annex_select layout, whose whole tree is a single VectorCompatTextView.
 * Both fields therefore refer to that one root view. bind does no child lookup; it only checks for
 * null and casts.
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

public final class ItemFeedbackAnnexSelectBinding implements ViewBinding {
  @NonNull
  public final VectorCompatTextView rootView;

  @NonNull
  public final VectorCompatTextView fileSelectText;

  /**
   * When built through bind, both arguments are the same object.
   */
  public ItemFeedbackAnnexSelectBinding(@NonNull VectorCompatTextView rootView,
      @NonNull VectorCompatTextView ivFeedbackFileSelect) {
    this.rootView = rootView;
    this.fileSelectText = ivFeedbackFileSelect;
  }

  @Override
  @NonNull
  public VectorCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackAnnexSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackAnnexSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_feedback_annex_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackAnnexSelectBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, null is caught here explicitly. It throws with the message
    // "rootView" rather than a missing-ID message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a VectorCompatTextView. The same
    // object then becomes both rootView and fileSelectText.
    VectorCompatTextView ivFeedbackFileSelect = (VectorCompatTextView) rootView;
    return new ItemFeedbackAnnexSelectBinding((VectorCompatTextView) rootView, ivFeedbackFileSelect
        );
  }
}
