/*
 * Binds dialog_layout_sign_in_rule, a FrameLayout root holding a ProgressBar and a WebView, and
 * gives callers typed references to both. inflate creates the tree and passes its root to bind.
 * bind finds the progress bar and then the web view by id, and throws with the first absent id's
 * name if either is missing.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;

public final class DialogLayoutSignInRuleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProgressBar signInDialogRuleProgressbar;

  @NonNull
  public final WebView signInDialogRuleWebview;

  public DialogLayoutSignInRuleBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar signInDialogRuleProgressbar, @NonNull WebView signInDialogRuleWebview) {
    this.rootView = rootView;
    this.signInDialogRuleProgressbar = signInDialogRuleProgressbar;
    this.signInDialogRuleWebview = signInDialogRuleWebview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutSignInRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutSignInRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False returns the new root rather than the parent. The manual addView requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_layout_sign_in_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutSignInRuleBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.sign_in_dialog_rule_progressbar;
      ProgressBar signInDialogRuleProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (signInDialogRuleProgressbar == null) {
        break missingId;
      }

      // Checked second, so a layout missing both views reports sign_in_dialog_rule_progressbar,
      // not this id.
      id = R.id.sign_in_dialog_rule_webview;
      WebView signInDialogRuleWebview = ViewBindings.findChildViewById(rootView, id);
      if (signInDialogRuleWebview == null) {
        break missingId;
      }

      // The FrameLayout cast comes after both lookups, so a root of another type fails only once
      // both children are found.
      return new DialogLayoutSignInRuleBinding((FrameLayout) rootView, signInDialogRuleProgressbar,
          signInDialogRuleWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
