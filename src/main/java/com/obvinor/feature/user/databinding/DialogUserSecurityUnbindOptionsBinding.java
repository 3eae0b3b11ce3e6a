/*
 * Gives typed access to the dialog_user_security_unbind_options layout: a RelativeLayout root
 * holding a title, a subtitle and two option rows of type VectorCompatTextView. The inflate
 * overloads create the tree and pass its root to bind. bind searches for the four children in a
 * fixed order and returns a holder only when every one is present. The holder keeps no state
 * beyond its final view fields.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;
import com.obvinor.feature.user.widget.VectorCompatTextView;

public final class DialogUserSecurityUnbindOptionsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final VectorCompatTextView tvSecurityDialogOption1;

  @NonNull
  public final VectorCompatTextView tvSecurityDialogOption2;

  @NonNull
  public final TextView tvSecurityDialogSubtitle;

  @NonNull
  public final TextView tvSecurityDialogTitle;

  public DialogUserSecurityUnbindOptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull VectorCompatTextView tvSecurityDialogOption1,
      @NonNull VectorCompatTextView tvSecurityDialogOption2,
      @NonNull TextView tvSecurityDialogSubtitle, @NonNull TextView tvSecurityDialogTitle) {
    this.rootView = rootView;
    this.tvSecurityDialogOption1 = tvSecurityDialogOption1;
    this.tvSecurityDialogOption2 = tvSecurityDialogOption2;
    this.tvSecurityDialogSubtitle = tvSecurityDialogSubtitle;
    this.tvSecurityDialogTitle = tvSecurityDialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserSecurityUnbindOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserSecurityUnbindOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the layout root itself, which is what bind must receive; a
    // non-null parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_user_security_unbind_options, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserSecurityUnbindOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run option 1, option 2, subtitle, then title, and the first null breaks out. For
    // example, if only the title is absent, three lookups succeed and id ends on
    // tv_security_dialog_title for the message.
    missingId: {
      id = R.id.tv_security_dialog_option_1;
      // findChildViewById returns its result through a generic type, so a view of another class
      // under this id fails with ClassCastException on assignment.
      VectorCompatTextView tvSecurityDialogOption1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSecurityDialogOption1 == null) {
        break missingId;
      }

      id = R.id.tv_security_dialog_option_2;
      VectorCompatTextView tvSecurityDialogOption2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSecurityDialogOption2 == null) {
        break missingId;
      }

      id = R.id.tv_security_dialog_subtitle;
      TextView tvSecurityDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecurityDialogSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_security_dialog_title;
      TextView tvSecurityDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecurityDialogTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups returned views; the root must be a RelativeLayout or
      // the cast throws.
      return new DialogUserSecurityUnbindOptionsBinding((RelativeLayout) rootView,
          tvSecurityDialogOption1, tvSecurityDialogOption2, tvSecurityDialogSubtitle,
          tvSecurityDialogTitle);
    }
    // The id left by the last attempted lookup is turned into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
