package com.obvinor.mimikkoui.schedule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obvinor.mimikkoui.common.event.DatePickEvent;
import com.obvinor.mimikkoui.launcher.LauncherApplication;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Picks a day (year, month, day wheels, today chosen first) and posts it as a DatePickEvent.
 */
public class DatePicker extends BasePicker implements WheelView.ValueListener {
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        yearWheel = addWheel(range(year, year + 9), 0);
        monthWheel = addWheel(range(1, 12), today.get(Calendar.MONTH));
        dayWheel = addWheel(range(1, 31), today.get(Calendar.DAY_OF_MONTH) - 1);
        yearWheel.setOnSelectListener(this);
        monthWheel.setOnSelectListener(this);
        dayWheel.setOnSelectListener(this);
    }

    private ArrayList<String> range(int from, int to) {
        ArrayList<String> data = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            data.add(String.valueOf(i));
        }
        return data;
    }

    @Override
    public void onValueSelected(View view, String value) {

    }

    @Override
    public void onValueChanged(String value) {

    }

    @Override
    public void onConfirm() {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(Calendar.YEAR, Integer.parseInt(yearWheel.getItemText()));
        date.set(Calendar.MONTH, Integer.parseInt(monthWheel.getItemText()) - 1);
        // Lenient: the 31st of a shorter month runs on into the next one.
        date.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dayWheel.getItemText()));
        LauncherApplication.from(getContext()).getEventBus().post(new DatePickEvent(date.getTime()));
        super.onConfirm();
    }
}
