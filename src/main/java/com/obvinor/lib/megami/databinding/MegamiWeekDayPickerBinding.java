/*
 * Binds the week-day picker row by inflating the layout directly into a caller's parent, which
 * then becomes the binding's root. bind looks up the seven day TextViews from that root in
 * alphabetical id order, Friday through Wednesday. It throws on the first absent view, naming its
 * id. Callers then reach each day through its field without further lookups.
 */
package com.obvinor.lib.megami.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obvinor.lib.megami.R;

import java.util.Objects;

public final class MegamiWeekDayPickerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView friView;

  @NonNull
  public final TextView monView;

  @NonNull
  public final TextView satView;

  @NonNull
  public final TextView sunView;

  @NonNull
  public final TextView thuView;

  @NonNull
  public final TextView tueView;

  @NonNull
  public final TextView wedView;

  /**
   * Parameters come in the same alphabetical order as the lookups, not in week order, so direct
   * callers must match that order.
   */
  public MegamiWeekDayPickerBinding(@NonNull View rootView, @NonNull TextView pickerFri,
      @NonNull TextView pickerMon, @NonNull TextView pickerSat, @NonNull TextView pickerSun,
      @NonNull TextView pickerThu, @NonNull TextView pickerTue, @NonNull TextView pickerWed) {
    this.rootView = rootView;
    this.friView = pickerFri;
    this.monView = pickerMon;
    this.satView = pickerSat;
    this.sunView = pickerSun;
    this.thuView = pickerThu;
    this.tueView = pickerTue;
    this.wedView = pickerWed;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MegamiWeekDayPickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The layout's views are attached to parent, and parent itself becomes the root passed to
    // bind, so it must be non-null.
    inflater.inflate(R.layout.megami_week_day_picker, parent);
    return bind(parent);
  }

  @NonNull
  public static MegamiWeekDayPickerBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported.
    int id;
    // If picker_sat and picker_wed are both missing, the block breaks at picker_sat, and only that
    // id appears in the message.
    missingId: {
      id = R.id.picker_fri;
      TextView pickerFri = rootView.findViewById(R.id.picker_fri);
      if (pickerFri == null) {
        break missingId;
      }

      id = R.id.picker_mon;
      TextView pickerMon = rootView.findViewById(R.id.picker_mon);
      if (pickerMon == null) {
        break missingId;
      }

      id = R.id.picker_sat;
      TextView pickerSat = rootView.findViewById(R.id.picker_sat);
      if (pickerSat == null) {
        break missingId;
      }

      id = R.id.picker_sun;
      TextView pickerSun = rootView.findViewById(R.id.picker_sun);
      if (pickerSun == null) {
        break missingId;
      }

      id = R.id.picker_thu;
      TextView pickerThu = rootView.findViewById(R.id.picker_thu);
      if (pickerThu == null) {
        break missingId;
      }

      id = R.id.picker_tue;
      TextView pickerTue = rootView.findViewById(R.id.picker_tue);
      if (pickerTue == null) {
        break missingId;
      }

      id = R.id.picker_wed;
      TextView pickerWed = rootView.findViewById(R.id.picker_wed);
      if (pickerWed == null) {
        break missingId;
      }

      // rootView is kept uncast, so any View type is accepted as the root.
      return new MegamiWeekDayPickerBinding(rootView, pickerFri, pickerMon, pickerSat, pickerSun,
          pickerThu, pickerTue, pickerWed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
