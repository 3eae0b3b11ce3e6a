/*
 * Binds the date picker dialog layout: a LinearLayout root holding a CalendarView, next and
 * previous buttons, a year-month text and a message text. inflate builds the view tree and hands
 * it to bind, which looks up each required child by id in a fixed order and fails on the first id
 * that is absent. The public fields then give dialog code typed references, so it never searches
 * the tree again.
 */
package com.obvinor.lib.megami.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinor.lib.megami.R;
import com.obvinor.lib.megami.widget.calendar.CalendarView;

public final class MegamiPreferenceDatePickerDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ImageButton prevButton;

  @NonNull
  public final TextView yearMonthText;

  @NonNull
  public final TextView messageText;

  /**
   * Parameter names follow the layout ids while the fields use readable names, so edit becomes
   * calendarView and message becomes messageText.
   */
  public MegamiPreferenceDatePickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarView edit, @NonNull ImageButton megamiButtonNext,
      @NonNull ImageButton megamiButtonPrev, @NonNull TextView megamiTextYearMonth,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.calendarView = edit;
    this.nextButton = megamiButtonNext;
    this.prevButton = megamiButtonPrev;
    this.yearMonthText = megamiTextYearMonth;
    this.messageText = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MegamiPreferenceDatePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MegamiPreferenceDatePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is returned rather than the parent. It is added by hand only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.megami_preference_date_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MegamiPreferenceDatePickerDialogBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported.
    int id;
    // Each lookup records its id before searching, so breaking out leaves id naming the first
    // missing view. If both the calendar and the message are absent, only android.R.id.edit is
    // reported.
    missingId: {
      id = android.R.id.edit;
      CalendarView edit = rootView.findViewById(android.R.id.edit);
      if (edit == null) {
        break missingId;
      }

      id = R.id.megami_button_next;
      ImageButton megamiButtonNext = rootView.findViewById(R.id.megami_button_next);
      if (megamiButtonNext == null) {
        break missingId;
      }

      id = R.id.megami_button_prev;
      ImageButton megamiButtonPrev = rootView.findViewById(R.id.megami_button_prev);
      if (megamiButtonPrev == null) {
        break missingId;
      }

      id = R.id.megami_text_year_month;
      TextView megamiTextYearMonth = rootView.findViewById(R.id.megami_text_year_month);
      if (megamiTextYearMonth == null) {
        break missingId;
      }

      id = android.R.id.message;
      TextView message = rootView.findViewById(android.R.id.message);
      if (message == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a LinearLayout
      // throws ClassCastException at this point.
      return new MegamiPreferenceDatePickerDialogBinding((LinearLayout) rootView, edit,
          megamiButtonNext, megamiButtonPrev, megamiTextYearMonth, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
