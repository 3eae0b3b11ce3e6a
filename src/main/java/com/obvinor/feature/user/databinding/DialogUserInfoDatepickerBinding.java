/*
 * Wraps the dialog_user_info_datepicker layout, whose root is itself a WheelDatePicker, so no
 * child lookups are needed. bind casts the root once for each field, which makes rootView and
 * datePicker always the same object. The inflate overloads only build the view and delegate to
 * bind.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinor.feature.user.R;
import com.obvinor.mimikkoui.guide.picker.wheelpicker.WheelDatePicker;

public final class DialogUserInfoDatepickerBinding implements ViewBinding {
  @NonNull
  public final WheelDatePicker rootView;

  @NonNull
  public final WheelDatePicker datePicker;

  public DialogUserInfoDatepickerBinding(@NonNull WheelDatePicker rootView,
      @NonNull WheelDatePicker datePicker) {
    this.rootView = rootView;
    this.datePicker = datePicker;
  }

  @Override
  @NonNull
  public WheelDatePicker getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserInfoDatepickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserInfoDatepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_user_info_datepicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserInfoDatepickerBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a null root would yield a holder whose fields
    // are null instead of failing here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a WheelDatePicker.
    WheelDatePicker datePicker = (WheelDatePicker) rootView;

    return new DialogUserInfoDatepickerBinding((WheelDatePicker) rootView, datePicker);
  }
}
