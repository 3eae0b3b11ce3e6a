/*
 * Wraps the week-day picker layout, whose root view is itself the WeekDayPicker, so no child
 * lookup is needed. Both inflate overloads inflate the layout detached, optionally add it to a
 * parent, then pass it to bind, which only rejects null and casts the root.
 */
package com.obvinor.lib.megami.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinor.lib.megami.R;
import com.obvinor.lib.megami.widget.picker.WeekDayPicker;

import java.util.Objects;

public final class MegamiLayoutWeekDayPickerBinding implements ViewBinding {
  @NonNull
  public final WeekDayPicker rootView;

  @NonNull
  public final WeekDayPicker weekDayPicker;

  /**
   * Built through bind, both fields hold the same object.
   */
  public MegamiLayoutWeekDayPickerBinding(@NonNull WeekDayPicker rootView,
      @NonNull WeekDayPicker megamiPickerWeekDay) {
    this.rootView = rootView;
    this.weekDayPicker = megamiPickerWeekDay;
  }

  @Override
  @NonNull
  public WeekDayPicker getRoot() {
    return rootView;
  }

  @NonNull
  public static MegamiLayoutWeekDayPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MegamiLayoutWeekDayPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, and any parent only
    // supplies layout params. The root is added afterwards only when attachToParent is true, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.megami_layout_week_day_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MegamiLayoutWeekDayPickerBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    WeekDayPicker megamiPickerWeekDay = (WeekDayPicker) rootView;

    return new MegamiLayoutWeekDayPickerBinding((WeekDayPicker) rootView, megamiPickerWeekDay);
  }
}
