/*
 * Binds a dialog layout whose FrameLayout root holds a cancel button and a nested body layout. The
 * body is bound through AiboListFragmentBinding, so its views arrive as one nested holder in the
 * body field. Bind finds the body view, binds it, then finds the cancel button, and uses the root
 * as both the root and the frame.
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

public final class AiboListDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button aiboListCancel;

  @NonNull
  public final FrameLayout aiboListFrame;

  @NonNull
  public final AiboListFragmentBinding body;

  /**
   * bind passes the same FrameLayout as rootView and aiboListFrame, so both fields refer to one
   * object.
   */
  public AiboListDialogFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AiboListFragmentBinding aiboListBody, @NonNull Button aiboListCancel,
      @NonNull FrameLayout aiboListFrame) {
    this.rootView = rootView;
    this.aiboListCancel = aiboListCancel;
    this.aiboListFrame = aiboListFrame;
    this.body = aiboListBody;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiboListDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiboListDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aibo_list_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiboListDialogFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.aibo_list_body;
      // The body is typed as a plain View because it only serves as the root for the nested bind
      // on the next line.
      View body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }
      // The nested bind runs before the cancel lookup, so it takes place even when the cancel
      // button later turns out to be missing.
      AiboListFragmentBinding binding_body = AiboListFragmentBinding.bind(body);

      id = R.id.aibo_list_cancel;
      Button aiboListCancel = ViewBindings.findChildViewById(rootView, id);
      if (aiboListCancel == null) {
        break missingId;
      }

      // The root view itself carries the frame id.
      FrameLayout aiboListFrame = (FrameLayout) rootView;

      return new AiboListDialogFragmentBinding(aiboListFrame, binding_body, aiboListCancel,
          aiboListFrame);
    }
    // Because the frame is never looked up, id here is always either the body id or the cancel id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
