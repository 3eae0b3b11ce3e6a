/*
 * Binds the edit-text preference dialog layout: a ScrollView root holding an EditText and a
 * message TextView, both found by the platform ids android.R.id.edit and android.R.id.message
 * rather than app ids. inflate builds it from R.layout.megami_layout_preference_edit_text_dialog,
 * and bind fails with the missing id's name if either view is absent.
 */
package com.obvinor.lib.megami.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinor.lib.megami.R;

public final class MegamiLayoutPreferenceEditTextDialogBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView messageText;

  public MegamiLayoutPreferenceEditTextDialogBinding(@NonNull ScrollView rootView,
      @NonNull EditText edit, @NonNull TextView message) {
    this.rootView = rootView;
    this.editText = edit;
    this.messageText = message;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MegamiLayoutPreferenceEditTextDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MegamiLayoutPreferenceEditTextDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.megami_layout_preference_edit_text_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MegamiLayoutPreferenceEditTextDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so if both views are missing the error names android:id/edit.
      id = android.R.id.edit;
      EditText edit = rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      id = android.R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // The root must be a ScrollView; any other type throws ClassCastException here, after both
      // lookups have succeeded.
      return new MegamiLayoutPreferenceEditTextDialogBinding((ScrollView) rootView, edit, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
