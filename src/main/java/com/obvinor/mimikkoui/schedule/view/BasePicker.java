package com.obvinor.mimikkoui.schedule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A row of wheels above a confirm button; the pickers add their wheels and post their value on
 * confirm, after which the dialog that shows them is closed.
 */
public class BasePicker extends LinearLayout {
    private final LinearLayout wheels;
    private Runnable onConfirmed;

    public BasePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        wheels = new LinearLayout(context);
        wheels.setOrientation(HORIZONTAL);
        addView(wheels, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> onConfirm());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        addView(confirm, params);
    }

    /** Adds a wheel of the items with the item at {@code selected} chosen. */
    protected WheelView addWheel(List<String> items, int selected) {
        WheelView wheel = new WheelView(getContext());
        wheel.setData(items);
        wheel.setSelected(selected);
        int height = (int) (160 * getResources().getDisplayMetrics().density);
        wheels.addView(wheel, new LayoutParams(0, height, 1f));
        return wheel;
    }

    /** Runs when the picker is confirmed, after the picker has posted its value. */
    public void setOnConfirmed(Runnable onConfirmed) {
        this.onConfirmed = onConfirmed;
    }

    public void onConfirm() {
        if (onConfirmed != null) {
            onConfirmed.run();
        }
    }
}
