/*
 * Binds the calendar view's children after its layout has been inflated directly into a host
 * ViewGroup. inflateInto adds the content of R.layout.megami_layout_calendar_view to parent, and
 * bind then finds the frame container, the divider line and the year, month and week pagers
 * beneath it. Unlike the other bindings here, there is no standalone inflate, and rootView is the
 * host itself rather than a view created by inflation.
 */
package com.obvinor.lib.megami.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obvinor.lib.megami.R;
import com.obvinor.lib.megami.widget.calendar.MonthViewPager;
import com.obvinor.lib.megami.widget.calendar.WeekViewPager;
import com.obvinor.lib.megami.widget.calendar.YearViewPager;

import java.util.Objects;

public final class MegamiLayoutCalendarViewBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever view bind was given, with no cast applied.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final View line;

  @NonNull
  public final YearViewPager yearPager;

  @NonNull
  public final MonthViewPager monthPager;

  @NonNull
  public final WeekViewPager weekPager;

  /**
   * Parameter names follow the layout ids (selectLayout, vpMonth, vpWeek), while the fields use
   * yearPager, monthPager and weekPager.
   */
  public MegamiLayoutCalendarViewBinding(@NonNull View rootView,
      @NonNull FrameLayout frameContent, @NonNull View line, @NonNull YearViewPager selectLayout,
      @NonNull MonthViewPager vpMonth, @NonNull WeekViewPager vpWeek) {
    this.rootView = rootView;
    this.frameContent = frameContent;
    this.line = line;
    this.yearPager = selectLayout;
    this.monthPager = vpMonth;
    this.weekPager = vpWeek;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MegamiLayoutCalendarViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.frameContent;
      FrameLayout frameContent = rootView.findViewById(id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.selectLayout;
      YearViewPager selectLayout = rootView.findViewById(id);
      if (selectLayout == null) {
        break missingId;
      }

      id = R.id.vp_month;
      MonthViewPager vpMonth = rootView.findViewById(id);
      if (vpMonth == null) {
        break missingId;
      }

      id = R.id.vp_week;
      WeekViewPager vpWeek = rootView.findViewById(id);
      if (vpWeek == null) {
        break missingId;
      }

      return new MegamiLayoutCalendarViewBinding(rootView, frameContent, line, selectLayout,
          vpMonth, vpWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MegamiLayoutCalendarViewBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, LayoutInflater adds the inflated views to parent,
    // so the lookups in bind run against parent.
    inflater.inflate(R.layout.megami_layout_calendar_view, parent);
    return bind(parent);
  }
}
