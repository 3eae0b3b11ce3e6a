/*
 * Builds a three-wheel 12-hour time picker (hour 1–12, minute 0–59, AM/PM) that starts at the
 * device's current time and, on confirm, turns the wheel texts back into a 24-hour style string.
 * The constructor converts the current hour into a wheel index and a period index, then adds the
 * wheels in hour, minute, period order. onConfirm reads each wheel's current text and posts the
 * result as a TimePickEvent on the application's event bus.
 */
package com.obvinor.mimikkoui.schedule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obvinor.mimikkoui.common.event.TimePickEvent;
import com.obvinor.mimikkoui.launcher.LauncherApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TimePicker extends BasePicker implements WheelView.ValueListener {
    private int hourOfDay;
    private int minuteOfHour;
    private int periodIndex;
    private String time;

    private WheelView hourWheel;
    private WheelView minuteWheel;
    private WheelView periodWheel;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Formatting with "HH:mm" and splitting on ':' yields the hour 0–23 and the minute 0–59 as
        // two numeric strings.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String currentTime = sdf.format(new Date());
        String[] currentTimes = currentTime.split(":");
        hourOfDay = Integer.parseInt(currentTimes[0]);
        // Hour 0 is placed on the wheel as 12, with its period taken from getType(23), which
        // returns 1.
        if (hourOfDay == 0) {
            hourOfDay = 12;
            periodIndex = getType(23);
        } else {
            periodIndex = getType(hourOfDay);
        }
        minuteOfHour = Integer.parseInt(currentTimes[1]);

        // The minute value doubles as its wheel index because the minute list starts at 0.
        hourWheel = addWheel(getHourData(), hourToIndex(hourOfDay));
        hourWheel.setOnSelectListener(this);
        minuteWheel = addWheel(getMinuteData(), minuteOfHour);
        minuteWheel.setOnSelectListener(this);
        periodWheel = addWheel(getTypeData(), periodIndex);
        periodWheel.setOnSelectListener(this);
    }

    /**
     * Maps an hour to its position in the 1–12 list: 13–24 map to hour-13 and anything else to
     * hour-1, so 15 gives 2 (label "3") and 12 gives 11 (label "12").
     */
    private int hourToIndex(int hour) {
        return 13 <= hour && hour <= 24 ? hour - 13 : hour - 1;
    }

    private ArrayList<String> getHourData() {
        ArrayList<String> data = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            data.add(String.valueOf(i));
        }
        return data;
    }

    private ArrayList<String> getMinuteData() {
        ArrayList<String> data = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            data.add(String.valueOf(i));
        }
        return data;
    }

    /**
     * Returns period index 1 only for hours 13–23; any other hour gives 0.
     */
    private int getType(int hour) {
        return 12 < hour && hour <= 23 ? 1 : 0;
    }

    private ArrayList<String> getTypeData() {
        ArrayList<String> data = new ArrayList<>();
        for (int i = 0; i <= 1; i++) {
            if (i == 0) {
                data.add("AM");
            }
            if (i == 1) {
                data.add("PM");
            }
        }
        return data;
    }

    public String getHour() {
        return hourWheel.getItemText();
    }

    public String getMinute() {
        return minuteWheel.getItemText();
    }

    public String getType() {
        return periodWheel.getItemText();
    }

    @Override
    public void onValueSelected(View View, String value) {

    }

    @Override
    public void onValueChanged(String value) {

    }

    @Override
    public void onConfirm() {
        // For PM the hour label gains 12 while the minute text is used unpadded, so hour "3" and
        // minute "5" give "15:5"; AM keeps the label as it is.
        if (getType().equals("PM")) {
            int formattedHour = Integer.parseInt(getHour()) + 12;
            time = formattedHour + ":" + getMinute();
        } else {
            time = getHour() + ":" + getMinute();
        }

        LauncherApplication.from(getContext()).getEventBus().post(new TimePickEvent(time));

        super.onConfirm();
    }
}
