/*
 * Binds the views of the aibo_download_fragment layout to typed fields; the layout's FrameLayout
 * root also serves as the dialog frame. Callers inflate the layout or pass an existing tree to
 * bind. bind looks up the label, the progress bar, the title, the value text and the two buttons
 * in that order, and throws naming the first one absent. Once built, the fields never change.
 */
package com.obvinor.feature.aibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.aibo.R;

public final class AiboDownloadFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, because bind fills both from the one root view.
   */
  @NonNull
  public final FrameLayout aiboDowloadDialogFrame;

  @NonNull
  public final TextView aiboDowloadDialogLabel;

  @NonNull
  public final ProgressBar aiboDowloadDialogProgress;

  @NonNull
  public final TextView aiboDowloadDialogTitle;

  @NonNull
  public final TextView aiboDowloadDialogValue;

  @NonNull
  public final Button aiboDownloadDialogNegative;

  @NonNull
  public final Button aiboDownloadDialogPositive;

  public AiboDownloadFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout aiboDowloadDialogFrame, @NonNull TextView aiboDowloadDialogLabel,
      @NonNull ProgressBar aiboDowloadDialogProgress, @NonNull TextView aiboDowloadDialogTitle,
      @NonNull TextView aiboDowloadDialogValue, @NonNull Button aiboDownloadDialogNegative,
      @NonNull Button aiboDownloadDialogPositive) {
    this.rootView = rootView;
    this.aiboDowloadDialogFrame = aiboDowloadDialogFrame;
    this.aiboDowloadDialogLabel = aiboDowloadDialogLabel;
    this.aiboDowloadDialogProgress = aiboDowloadDialogProgress;
    this.aiboDowloadDialogTitle = aiboDowloadDialogTitle;
    this.aiboDowloadDialogValue = aiboDowloadDialogValue;
    this.aiboDownloadDialogNegative = aiboDownloadDialogNegative;
    this.aiboDownloadDialogPositive = aiboDownloadDialogPositive;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiboDownloadFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiboDownloadFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, parent supplies layout params only; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.aibo_download_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiboDownloadFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The frame is the root itself, so it is cast rather than searched for, since
      // findChildViewById looks only below rootView and could not return it. The cast also throws
      // ClassCastException, before any lookup, if the root is not a FrameLayout.
      FrameLayout aiboDowloadDialogFrame = (FrameLayout) rootView;

      id = R.id.aibo_dowload_dialog_label;
      TextView aiboDowloadDialogLabel = ViewBindings.findChildViewById(rootView, id);
      if (aiboDowloadDialogLabel == null) {
        break missingId;
      }

      id = R.id.aibo_dowload_dialog_progress;
      ProgressBar aiboDowloadDialogProgress = ViewBindings.findChildViewById(rootView, id);
      if (aiboDowloadDialogProgress == null) {
        break missingId;
      }

      id = R.id.aibo_dowload_dialog_title;
      TextView aiboDowloadDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (aiboDowloadDialogTitle == null) {
        break missingId;
      }

      id = R.id.aibo_dowload_dialog_value;
      TextView aiboDowloadDialogValue = ViewBindings.findChildViewById(rootView, id);
      if (aiboDowloadDialogValue == null) {
        break missingId;
      }

      // Example: if only the negative button is missing, the four text and progress lookups pass,
      // id becomes aibo_download_dialog_negative, and the message carries that name; the positive
      // button is never searched.
      id = R.id.aibo_download_dialog_negative;
      Button aiboDownloadDialogNegative = ViewBindings.findChildViewById(rootView, id);
      if (aiboDownloadDialogNegative == null) {
        break missingId;
      }

      id = R.id.aibo_download_dialog_positive;
      Button aiboDownloadDialogPositive = ViewBindings.findChildViewById(rootView, id);
      if (aiboDownloadDialogPositive == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as the frame, so both fields end up
      // holding the same object.
      return new AiboDownloadFragmentBinding((FrameLayout) rootView, aiboDowloadDialogFrame,
          aiboDowloadDialogLabel, aiboDowloadDialogProgress, aiboDowloadDialogTitle,
          aiboDowloadDialogValue, aiboDownloadDialogNegative, aiboDownloadDialogPositive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
