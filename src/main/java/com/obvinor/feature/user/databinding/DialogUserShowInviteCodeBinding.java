/*
 * Binds the dialog_user_show_invite_code layout, exposing one TextView for the code under a
 * LinearLayout root. inflate creates the view and passes its root to bind. bind either returns the
 * holder or throws if the TextView is absent.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;

public final class DialogUserShowInviteCodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvDialogInviteCode;

  public DialogUserShowInviteCodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDialogInviteCode) {
    this.rootView = rootView;
    this.tvDialogInviteCode = tvDialogInviteCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserShowInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserShowInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself for bind; attachment, if asked for,
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_user_show_invite_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserShowInviteCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one required view, any break here means tv_dialog_invite_code is missing, and id
      // already holds it for the message.
      id = R.id.tv_dialog_invite_code;
      TextView tvDialogInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogInviteCode == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogUserShowInviteCodeBinding((LinearLayout) rootView, tvDialogInviteCode);
    }
    // The resource name is looked up from the root's own resources, so it matches the package the
    // layout came from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
