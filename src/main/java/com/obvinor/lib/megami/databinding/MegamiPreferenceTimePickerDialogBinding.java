/*
 * Binds the time picker dialog layout, a LinearLayout root holding a TimePicker and a message
 * text. inflate produces the view and passes it to bind. bind finds the two children by id, edit
 * first and message second, and reports the first missing one by its resource name.
 */
package com.obvinor.lib.megami.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinor.lib.megami.R;
import com.obvinor.lib.megami.widget.picker.TimePicker;

public final class MegamiPreferenceTimePickerDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TimePicker timePicker;

  @NonNull
  public final TextView messageText;

  public MegamiPreferenceTimePickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TimePicker edit, @NonNull TextView message) {
    this.rootView = rootView;
    this.timePicker = edit;
    this.messageText = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MegamiPreferenceTimePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MegamiPreferenceTimePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here. Attaching happens afterwards and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.megami_preference_time_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MegamiPreferenceTimePickerDialogBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported.
    int id;
    // Reaching the code after this block means a lookup failed, and id still holds that lookup's
    // resource id.
    missingId: {
      id = android.R.id.edit;
      TimePicker edit = rootView.findViewById(android.R.id.edit);
      if (edit == null) {
        break missingId;
      }

      id = android.R.id.message;
      TextView message = rootView.findViewById(android.R.id.message);
      if (message == null) {
        break missingId;
      }

      return new MegamiPreferenceTimePickerDialogBinding((LinearLayout) rootView, edit, message);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message shows a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
