/*
 * Binds the activity_resign_in layout, whose FrameLayout root holds a ReSignCalendarView and two
 * TextView fields. The inflate overloads inflate the layout, optionally attach it, and then call
 * bind. bind resolves the three children by ID in a fixed order and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;
import com.obvinor.feature.user.widget.ReSignCalendarView;

public final class ActivityResignInBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ReSignCalendarView calendarView;

  @NonNull
  public final TextView cardCountText;

  @NonNull
  public final TextView ruleText;

  /**
   * The parameter names follow the layout IDs and the fields use shorter names, so
   * tvResignInCardCount is stored in cardCountText and tvResignInRule in ruleText.
   */
  public ActivityResignInBinding(@NonNull FrameLayout rootView,
      @NonNull ReSignCalendarView resignInCalendarView, @NonNull TextView tvResignInCardCount,
      @NonNull TextView tvResignInRule) {
    this.rootView = rootView;
    this.calendarView = resignInCalendarView;
    this.cardCountText = tvResignInCardCount;
    this.ruleText = tvResignInRule;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_resign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView. When attachToParent is true and a view is missing, the
    // root is already in the parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityResignInBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks to the throw below with id still set to the ID that was just
    // tried. For example, a missing tv_resign_in_rule is reported only after the calendar view and
    // the card count text were found.
    missingId: {
      id = R.id.resign_in_calendar_view;
      ReSignCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.tv_resign_in_card_count;
      TextView cardCountText = ViewBindings.findChildViewById(rootView, id);
      if (cardCountText == null) {
        break missingId;
      }

      id = R.id.tv_resign_in_rule;
      TextView ruleText = ViewBindings.findChildViewById(rootView, id);
      if (ruleText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws a ClassCastException.
      return new ActivityResignInBinding((FrameLayout) rootView, calendarView, cardCountText,
          ruleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
