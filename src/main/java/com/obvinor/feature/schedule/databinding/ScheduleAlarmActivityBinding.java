/*
 * Holds typed references to the five required children of the schedule_alarm_activity layout and
 * to its RelativeLayout root. The inflate overloads inflate the layout and pass the root to bind,
 * which looks up each child in a fixed order and throws a NullPointerException naming the first
 * one not found.
 */
package com.obvinor.feature.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.schedule.R;
import com.obvinor.feature.schedule.widget.ClockView;

/**
 * The constructor only stores its arguments, so every field is non-null only when the instance
 * comes from bind.
 */
public final class ScheduleAlarmActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ClockView scheduleAlarmClock;

  @NonNull
  public final TextView scheduleAlarmDoc;

  @NonNull
  public final TextView scheduleAlarmLabel;

  @NonNull
  public final TextView scheduleButtonAlarmKnow;

  @NonNull
  public final Button scheduleButtonAlarmSnooze;

  public ScheduleAlarmActivityBinding(@NonNull RelativeLayout rootView,
                                      @NonNull ClockView scheduleAlarmClock,
                                      @NonNull TextView scheduleAlarmDoc,
                                      @NonNull TextView scheduleAlarmLabel,
                                      @NonNull TextView scheduleButtonAlarmKnow,
                                      @NonNull Button scheduleButtonAlarmSnooze) {
    this.rootView = rootView;
    this.scheduleAlarmClock = scheduleAlarmClock;
    this.scheduleAlarmDoc = scheduleAlarmDoc;
    this.scheduleAlarmLabel = scheduleAlarmLabel;
    this.scheduleButtonAlarmKnow = scheduleButtonAlarmKnow;
    this.scheduleButtonAlarmSnooze = scheduleButtonAlarmSnooze;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleAlarmActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleAlarmActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; it is attached below when asked, and attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.schedule_alarm_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleAlarmActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of this block, leaving id set to the id that failed
    // so the message below can name it.
    missingId: {
      id = R.id.schedule_alarm_clock;
      ClockView scheduleAlarmClock = ViewBindings.findChildViewById(rootView, id);
      if (scheduleAlarmClock == null) {
        break missingId;
      }

      id = R.id.schedule_alarm_doc;
      TextView scheduleAlarmDoc = ViewBindings.findChildViewById(rootView, id);
      if (scheduleAlarmDoc == null) {
        break missingId;
      }

      id = R.id.schedule_alarm_label;
      TextView scheduleAlarmLabel = ViewBindings.findChildViewById(rootView, id);
      if (scheduleAlarmLabel == null) {
        break missingId;
      }

      id = R.id.schedule_button_alarm_know;
      TextView scheduleButtonAlarmKnow = ViewBindings.findChildViewById(rootView, id);
      if (scheduleButtonAlarmKnow == null) {
        break missingId;
      }

      id = R.id.schedule_button_alarm_snooze;
      Button scheduleButtonAlarmSnooze = ViewBindings.findChildViewById(rootView, id);
      if (scheduleButtonAlarmSnooze == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a RelativeLayout
      // fails with ClassCastException only when every child was found; a missing child is reported
      // first.
      return new ScheduleAlarmActivityBinding((RelativeLayout) rootView, scheduleAlarmClock,
          scheduleAlarmDoc, scheduleAlarmLabel, scheduleButtonAlarmKnow, scheduleButtonAlarmSnooze);
    }
    // Example: if the snooze button is absent, the first four lookups succeed, id holds
    // R.id.schedule_button_alarm_snooze, and the exception message ends with that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
