/*
 * Binds the dialog_user_setting_user_id layout, exposing an EditText for input and a TextView hint
 * under a LinearLayout root. Either inflate overload builds the tree and passes its root to bind,
 * which finds the two children in order. bind then returns the holder or throws naming the first
 * missing view.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;

public final class DialogUserSettingUserIdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etSettingUserId;

  @NonNull
  public final TextView tvSettingUserIdHint;

  public DialogUserSettingUserIdBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSettingUserId, @NonNull TextView tvSettingUserIdHint) {
    this.rootView = rootView;
    this.etSettingUserId = etSettingUserId;
    this.tvSettingUserIdHint = tvSettingUserIdHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserSettingUserIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserSettingUserIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root that bind expects; a non-null parent still
    // supplies layout params, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_user_setting_user_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserSettingUserIdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides the error text: if the EditText is missing, the hint is never
      // searched and the message names et_setting_userId.
      id = R.id.et_setting_userId;
      EditText etSettingUserId = ViewBindings.findChildViewById(rootView, id);
      if (etSettingUserId == null) {
        break missingId;
      }

      id = R.id.tv_setting_userId_hint;
      TextView tvSettingUserIdHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingUserIdHint == null) {
        break missingId;
      }

      // Reached only when both views were found; the cast requires the layout root to be a
      // LinearLayout.
      return new DialogUserSettingUserIdBinding((LinearLayout) rootView, etSettingUserId,
          tvSettingUserIdHint);
    }
    // Converts the id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
