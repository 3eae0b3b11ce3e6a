/*
 * Binds the fragment_deregister_agreement layout: a FrameLayout root holding a close Button, a
 * title TextView and a WebView. inflate builds the tree and passes its root to bind. bind finds
 * the three children in order, reuses the root as the frame field, and returns the holder or
 * throws naming the first missing view. rootView and deregisterAgreementFrame therefore always
 * point to one object.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;

public final class FragmentDeregisterAgreementBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button deregisterAgreementClose;

  /**
   * Changes made through this field and through rootView act on the same view.
   */
  @NonNull
  public final FrameLayout deregisterAgreementFrame;

  @NonNull
  public final TextView tvDeregisterAgreementTitle;

  @NonNull
  public final WebView webviewDeregisterAgreement;

  public FragmentDeregisterAgreementBinding(@NonNull FrameLayout rootView,
      @NonNull Button deregisterAgreementClose,
      @NonNull FrameLayout deregisterAgreementFrame,
      @NonNull TextView tvDeregisterAgreementTitle, @NonNull WebView webviewDeregisterAgreement) {
    this.rootView = rootView;
    this.deregisterAgreementClose = deregisterAgreementClose;
    this.deregisterAgreementFrame = deregisterAgreementFrame;
    this.tvDeregisterAgreementTitle = tvDeregisterAgreementTitle;
    this.webviewDeregisterAgreement = webviewDeregisterAgreement;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeregisterAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeregisterAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root that bind expects; a non-null parent only supplies
    // layout params, and attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_deregister_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeregisterAgreementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order of lookups is close button, title, then WebView; the first one missing ends the
      // block with id naming it.
      id = R.id.deregister_agreement_close;
      Button deregisterAgreementClose = ViewBindings.findChildViewById(rootView, id);
      if (deregisterAgreementClose == null) {
        break missingId;
      }

      // The frame is the root view itself
      FrameLayout deregisterAgreementFrame = (FrameLayout) rootView;

      // The frame step does no search, so a failure after it still reports a real child id, never
      // the frame.
      id = R.id.tv_deregister_agreement_title;
      TextView tvDeregisterAgreementTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeregisterAgreementTitle == null) {
        break missingId;
      }

      id = R.id.webview_deregister_agreement;
      WebView webviewDeregisterAgreement = ViewBindings.findChildViewById(rootView, id);
      if (webviewDeregisterAgreement == null) {
        break missingId;
      }

      // The root is cast to FrameLayout again here; a different root type would already have
      // thrown ClassCastException at the frame cast above.
      return new FragmentDeregisterAgreementBinding((FrameLayout) rootView, deregisterAgreementClose,
          deregisterAgreementFrame, tvDeregisterAgreementTitle, webviewDeregisterAgreement);
    }
    // Converts the id of the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
