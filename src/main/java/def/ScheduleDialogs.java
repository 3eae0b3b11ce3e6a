package def;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obvinor.mimikkoui.guide.picker.wheelpicker.WheelDatePicker;
import com.obvinor.mimikkoui.schedule_library.enums.RingType;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import util.BatteryOptimiseHelper;

/**
 * The pickers of the v2 schedule edit screen: date, time and ring type. Each picker keeps
 * its current choice here, where the screen reads it when the sheet is confirmed.
 */
public class ScheduleDialogs {

    /** The name of each ring type, by {@link RingType#getType()}. */
    public static final Map<Integer, String> RING_TYPE_NAMES = new HashMap<>();

    static {
        RING_TYPE_NAMES.put(RingType.SERVANT.getType(), "Servant voice");
        RING_TYPE_NAMES.put(RingType.DEFAULT.getType(), "Default ringtone");
        RING_TYPE_NAMES.put(RingType.CUSTOM.getType(), "Custom audio");
        RING_TYPE_NAMES.put(RingType.VIBRATE.getType(), "Vibrate only");
    }

    public interface OnTimeSetListener {
        void onTimeSet(int hour, int minute);
    }

    public interface OnRingSelectedListener {
        void onRingSelected(int ringType);
    }

    private static final Point selectedTime = new Point();
    private static RingType selectedRingType = RingType.SERVANT;

    private ScheduleDialogs() {
    }

    /** A year-month-day picker on the day of the given time, its years from start to end. */
    public static WheelDatePicker createDatePicker(Context context, long timeMillis, int startYear, int endYear) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(timeMillis);
        WheelDatePicker picker = new WheelDatePicker(context);
        picker.setYearRange(startYear, endYear);
        picker.setSelectedYear(calendar.get(Calendar.YEAR));
        picker.setSelectedMonth(calendar.get(Calendar.MONTH) + 1);
        picker.setSelectedDay(calendar.get(Calendar.DAY_OF_MONTH));
        return picker;
    }

    /**
     * An hour (0-23) and minute wheel on the given time; each turn updates {@link #getSelectedTime()}
     * and tells the listener.
     */
    public static View createTimePicker(Context context, int hour, int minute, OnTimeSetListener listener) {
        selectedTime.set(hour, minute);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        NumberPicker hourWheel = createWheel(context, 23, hour);
        NumberPicker minuteWheel = createWheel(context, 59, minute);
        NumberPicker.OnValueChangeListener onChange = (picker, oldVal, newVal) -> {
            selectedTime.set(hourWheel.getValue(), minuteWheel.getValue());
            if (listener != null) {
                listener.onTimeSet(selectedTime.x, selectedTime.y);
            }
        };
        hourWheel.setOnValueChangedListener(onChange);
        minuteWheel.setOnValueChangedListener(onChange);
        layout.addView(hourWheel);
        layout.addView(minuteWheel);
        return layout;
    }

    private static NumberPicker createWheel(Context context, int max, int value) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setMinValue(0);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        wheel.setFormatter(v -> String.format(Locale.US, "%02d", v));
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return wheel;
    }

    /** The hour (x) and minute (y) of the last time picker. */
    public static Point getSelectedTime() {
        return selectedTime;
    }

    /**
     * One choice per ring type, the given one checked; a new choice updates
     * {@link #getSelectedRingType()} and tells the listener its type.
     */
    public static View createRingPicker(Context context, RingType current, OnRingSelectedListener listener) {
        selectedRingType = current;
        RadioGroup group = new RadioGroup(context);
        for (RingType ringType : RingType.values()) {
            RadioButton button = new RadioButton(context);
            button.setId(View.generateViewId());
            button.setText(RING_TYPE_NAMES.get(ringType.getType()));
            button.setTag(ringType);
            group.addView(button);
            if (ringType == current) {
                button.setChecked(true);
            }
        }
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            View checked = radioGroup.findViewById(checkedId);
            if (checked == null) {
                return;
            }
            selectedRingType = (RingType) checked.getTag();
            if (listener != null) {
                listener.onRingSelected(selectedRingType.getType());
            }
        });
        return group;
    }

    public static RingType getSelectedRingType() {
        return selectedRingType;
    }

    /** Asks the system to exempt the app from battery optimisation, so that its alarms go off. */
    @SuppressLint("BatteryLife")
    public static void requestAlarmPermission(Context context) {
        if (context instanceof Activity) {
            BatteryOptimiseHelper.INSTANCE.requestIgnore((Activity) context, true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }
}
