/*
 * Holds typed references to the views of the schedule_activity layout so callers avoid repeated
 * lookups. Callers either inflate the layout through one of the two inflate overloads or hand an
 * already inflated root to bind, and both paths end in bind, which finds each required child by id
 * and builds the instance. The root FrameLayout is stored twice, as rootView and as container. If
 * any required child is absent, bind stops at the first one and throws a NullPointerException
 * naming that id, so a returned binding never holds a null field.
 */
package com.obvinor.feature.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvinor.feature.schedule.R;

/**
 * Every field is final and set once by the constructor, which does no lookups or checks of its
 * own, so anyone calling it directly must supply the right views.
 */
public final class ScheduleActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout object as rootView, because bind casts the root once for this
   * field and again for rootView.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Toolbar scheduleActionBar;

  @NonNull
  public final View scheduleAnchor;

  @NonNull
  public final FloatingActionButton scheduleButtonAdd;

  @NonNull
  public final FrameLayout scheduleButtonDelete;

  @NonNull
  public final ConstraintLayout scheduleCalenderDate;

  @NonNull
  public final TextView scheduleCalenderDay;

  @NonNull
  public final TextView scheduleCalenderWeekday;

  @NonNull
  public final TextView scheduleCalenderYearMonth;

  @NonNull
  public final CheckBox scheduleSelectAll;

  @NonNull
  public final LinearLayout scheduleSelectAllWrap;

  public ScheduleActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
                                 @NonNull Toolbar scheduleActionBar, @NonNull View scheduleAnchor,
                                 @NonNull FloatingActionButton scheduleButtonAdd,
                                 @NonNull FrameLayout scheduleButtonDelete,
                                 @NonNull ConstraintLayout scheduleCalenderDate,
                                 @NonNull TextView scheduleCalenderDay,
                                 @NonNull TextView scheduleCalenderWeekday,
                                 @NonNull TextView scheduleCalenderYearMonth,
                                 @NonNull CheckBox scheduleSelectAll,
                                 @NonNull LinearLayout scheduleSelectAllWrap) {
    this.rootView = rootView;
    this.container = container;
    this.scheduleActionBar = scheduleActionBar;
    this.scheduleAnchor = scheduleAnchor;
    this.scheduleButtonAdd = scheduleButtonAdd;
    this.scheduleButtonDelete = scheduleButtonDelete;
    this.scheduleCalenderDate = scheduleCalenderDate;
    this.scheduleCalenderDay = scheduleCalenderDay;
    this.scheduleCalenderWeekday = scheduleCalenderWeekday;
    this.scheduleCalenderYearMonth = scheduleCalenderYearMonth;
    this.scheduleSelectAll = scheduleSelectAll;
    this.scheduleSelectAllWrap = scheduleSelectAllWrap;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is nothing to build LayoutParams from, so the root's layout_
    // attributes are not applied, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to build LayoutParams and return the layout
    // root rather than the parent; attaching is done by hand below. Calling with attachToParent
    // true and a null parent reaches parent.addView and throws NullPointerException.
    View root = inflater.inflate(R.layout.schedule_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the id that failed; reaching the return inside the block means every lookup
    // succeeded.
    missingId: {
      // Throws ClassCastException before any child lookup if the supplied root is not a
      // FrameLayout.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.schedule_action_bar;
      // ViewBindings.findChildViewById searches the root's descendants for the id and returns null
      // when none matches; every lookup below follows the same pattern.
      Toolbar scheduleActionBar = ViewBindings.findChildViewById(rootView, id);
      if (scheduleActionBar == null) {
        break missingId;
      }

      id = R.id.schedule_anchor;
      View scheduleAnchor = ViewBindings.findChildViewById(rootView, id);
      if (scheduleAnchor == null) {
        break missingId;
      }

      id = R.id.schedule_button_add;
      FloatingActionButton scheduleButtonAdd = ViewBindings.findChildViewById(rootView, id);
      if (scheduleButtonAdd == null) {
        break missingId;
      }

      id = R.id.schedule_button_delete;
      FrameLayout scheduleButtonDelete = ViewBindings.findChildViewById(rootView, id);
      if (scheduleButtonDelete == null) {
        break missingId;
      }

      id = R.id.schedule_calender_date;
      ConstraintLayout scheduleCalenderDate = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCalenderDate == null) {
        break missingId;
      }

      id = R.id.schedule_calender_day;
      TextView scheduleCalenderDay = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCalenderDay == null) {
        break missingId;
      }

      id = R.id.schedule_calender_weekday;
      TextView scheduleCalenderWeekday = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCalenderWeekday == null) {
        break missingId;
      }

      id = R.id.schedule_calender_year_month;
      TextView scheduleCalenderYearMonth = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCalenderYearMonth == null) {
        break missingId;
      }

      id = R.id.schedule_select_all;
      CheckBox scheduleSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (scheduleSelectAll == null) {
        break missingId;
      }

      id = R.id.schedule_select_all_wrap;
      LinearLayout scheduleSelectAllWrap = ViewBindings.findChildViewById(rootView, id);
      if (scheduleSelectAllWrap == null) {
        break missingId;
      }

      return new ScheduleActivityBinding((FrameLayout) rootView, container, scheduleActionBar,
          scheduleAnchor, scheduleButtonAdd, scheduleButtonDelete, scheduleCalenderDate,
          scheduleCalenderDay, scheduleCalenderWeekday, scheduleCalenderYearMonth,
          scheduleSelectAll, scheduleSelectAllWrap);
    }
    // Example: if only the anchor view is absent, the block exits after the second lookup, id
    // equals R.id.schedule_anchor, and getResourceName turns it into a full name of the form
    // package:id/schedule_anchor for the message. Because the lookups run in a fixed order, only
    // the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
