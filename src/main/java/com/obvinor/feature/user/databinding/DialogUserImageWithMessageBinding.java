/*
 * Binds the dialog_user_image_with_message layout, exposing its icon ImageView and message
 * TextView next to the LinearLayout root. inflate builds the view tree and passes its root to
 * bind. bind looks up both children in order and either returns a filled holder or throws with the
 * name of the first view it could not find.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;

public final class DialogUserImageWithMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivDialogUserIcon;

  @NonNull
  public final TextView tvDialogUserMessage;

  public DialogUserImageWithMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDialogUserIcon, @NonNull TextView tvDialogUserMessage) {
    this.rootView = rootView;
    this.ivDialogUserIcon = ivDialogUserIcon;
    this.tvDialogUserMessage = tvDialogUserMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserImageWithMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserImageWithMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; passing false keeps the returned view the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.dialog_user_image_with_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserImageWithMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so after a break id names the missing view. For example,
    // if the icon is found but the message is not, the error names tv_dialog_user_message.
    missingId: {
      id = R.id.iv_dialog_user_icon;
      ImageView ivDialogUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogUserIcon == null) {
        break missingId;
      }

      id = R.id.tv_dialog_user_message;
      TextView tvDialogUserMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogUserMessage == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast fails with ClassCastException if the
      // layout root is not a LinearLayout.
      return new DialogUserImageWithMessageBinding((LinearLayout) rootView, ivDialogUserIcon,
          tvDialogUserMessage);
    }
    // getResourceName turns the numeric id into its full resource name, so the message says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
