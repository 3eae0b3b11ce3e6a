/*
 * Supplies DataBinding hooks for the schedule screens: a conversion that turns a font path string
 * into a Typeface through TypefaceUtils with the app context, and a "value" attribute that sets a
 * WeekRepeatPicker's week mask.
 */
package com.obvinor.schedule.binding;

import android.databinding.BindingAdapter;
import android.databinding.BindingConversion;
import android.graphics.Typeface;

import com.obvinor.common.App;
import com.obvinor.common.utils.TypefaceUtils;
import com.obvinor.mimikkoui.binding.BaseBindingFeatures;
import com.obvinor.schedule.components.WeekRepeatPicker;

/**
 * DataBinding 附加功能
 */
public class ScheduleBindingFeatures extends BaseBindingFeatures {

    @BindingConversion
    public static Typeface convertStringToFace(String typeFacePath) {
        try {
            return TypefaceUtils.getTypeface(typeFacePath, App.getAppContext());
        } catch (Exception e) {
            throw e;
        }
    }

    @BindingAdapter("value")
    public static void setRepeatValue(WeekRepeatPicker view, int repeatWeek) {
        view.setValue(repeatWeek);
    }

}
