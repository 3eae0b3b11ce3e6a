/*
 * Binds the aibo_appearance_dialog_fragment layout: a FrameLayout root, a cancel Button and an
 * embedded appearance body whose own views are wrapped by AiboAppearanceFragmentBinding. bind
 * resolves the body first and hands it to that class's bind, so one call yields both the dialog's
 * fields and, through appearanceBody, the nested list views.
 */
package com.obvinor.feature.aibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.aibo.R;

public final class AiboAppearanceDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Nested binding for the included body; its getRoot() is the child view found under
   * aibo_appearance_body.
   */
  @NonNull
  public final AiboAppearanceFragmentBinding appearanceBody;

  @NonNull
  public final Button appearanceCancel;

  /**
   * Same object as rootView; bind reuses the root cast instead of looking up a child.
   */
  @NonNull
  public final FrameLayout appearanceFrame;

  public AiboAppearanceDialogFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AiboAppearanceFragmentBinding aiboAppearanceBody,
      @NonNull Button aiboAppearanceCancel, @NonNull FrameLayout aiboAppearanceFrame) {
    this.rootView = rootView;
    this.appearanceBody = aiboAppearanceBody;
    this.appearanceCancel = aiboAppearanceCancel;
    this.appearanceFrame = aiboAppearanceFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiboAppearanceDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiboAppearanceDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent only supplying layout params, then added by hand so bind gets
    // the layout root either way; attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.aibo_appearance_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiboAppearanceDialogFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.aibo_appearance_body;
      View appearanceBody = ViewBindings.findChildViewById(rootView, id);
      if (appearanceBody == null) {
        break missingId;
      }
      // The nested bind can throw on its own, naming one of the body's child IDs (anchor, list or
      // refresh) rather than aibo_appearance_body, and it does so before the cancel button is
      // checked.
      AiboAppearanceFragmentBinding binding_appearanceBody = AiboAppearanceFragmentBinding.bind(appearanceBody);

      id = R.id.aibo_appearance_cancel;
      Button appearanceCancel = ViewBindings.findChildViewById(rootView, id);
      if (appearanceCancel == null) {
        break missingId;
      }

      // A root that isn't a FrameLayout throws ClassCastException here, only after both lookups
      // have succeeded.
      FrameLayout aiboAppearanceFrame = (FrameLayout) rootView;

      return new AiboAppearanceDialogFragmentBinding((FrameLayout) rootView,
          binding_appearanceBody, appearanceCancel, aiboAppearanceFrame);
    }
    // id is the one whose lookup failed, since each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
