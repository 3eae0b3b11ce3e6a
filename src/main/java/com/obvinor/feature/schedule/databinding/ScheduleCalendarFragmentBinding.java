/*
 * Holds typed references to the CalendarLayout root of the schedule_calendar_fragment layout and
 * its two required children. The inflate overloads inflate the layout and hand the root to bind,
 * which finds both children by id and throws a NullPointerException naming the first one missing.
 */
package com.obvinor.feature.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.obvinor.feature.schedule.R;
import com.obvinor.lib.megami.widget.calendar.CalendarLayout;
import com.obvinor.lib.megami.widget.calendar.CalendarView;

public final class ScheduleCalendarFragmentBinding implements ViewBinding {
  @NonNull
  public final CalendarLayout rootView;

  @NonNull
  public final CalendarView scheduleCalendar;

  @NonNull
  public final ViewPager2 scheduleTaskPager;

  public ScheduleCalendarFragmentBinding(@NonNull CalendarLayout rootView,
                                         @NonNull CalendarView scheduleCalendar,
                                         @NonNull ViewPager2 scheduleTaskPager) {
    this.rootView = rootView;
    this.scheduleCalendar = scheduleCalendar;
    this.scheduleTaskPager = scheduleTaskPager;
  }

  @Override
  @NonNull
  public CalendarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleCalendarFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleCalendarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.schedule_calendar_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleCalendarFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still naming the view that was not found.
    missingId: {
      id = R.id.schedule_calendar;
      CalendarView scheduleCalendar = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCalendar == null) {
        break missingId;
      }

      id = R.id.schedule_task_pager;
      ViewPager2 scheduleTaskPager = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTaskPager == null) {
        break missingId;
      }

      // The root is cast to CalendarLayout only after both lookups succeed, so a wrong root type
      // shows up as ClassCastException only when both children are present.
      return new ScheduleCalendarFragmentBinding((CalendarLayout) rootView, scheduleCalendar,
          scheduleTaskPager);
    }
    // Example: if the pager is absent, the calendar lookup succeeds, id holds
    // R.id.schedule_task_pager, and getResourceName gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
